/*
 * Runs one request over the applet's streams inside its constructor and holds parent.fsendblock
 * true meanwhile. Only command 15, a folder listing, is handled; any other number just toggles the
 * flag.
 */
import java.awt.List;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class netio11 {

    file11 parent;
    DataInputStream is;
    DataOutputStream os;

    public netio11(file11 parent,DataInputStream is,DataOutputStream os,String path,int command){
	this.parent = parent;
	this.is = is;
	this.os = os;
	parent.fsendblock = true;
	switch(command){
	case 15:
	    getDir(path);
	    break;
	}
	parent.fsendblock = false;
    }

    private void getDir(String path){
	rdList11 rd_list = parent.rd_list;
	try{
	    os.writeInt(15);
	    os.writeUTF(path);
	    os.flush();
	    // The reply is an entry count, negative on failure, then a folder flag and a UTF name for
	    // each entry.
	    int n = is.readInt();
	    if(n < 0){
		rd_list.fAct = false;
		return;
	    }
	    Vector dirs = new Vector();
	    Vector files = new Vector();
	    for(int i = 0;i < n;i++){
		boolean isFolder = is.readBoolean();
		String name = is.readUTF();
		if(isFolder) dirs.addElement(name);
		else files.addElement(name);
	    }
	    // The lists are cleared only after the whole reply is read, so a failed read or a negative
	    // count leaves the old contents; ".." is added unless the path is a root.
	    rd_list.removeAll();
	    if(!rd_list.isRoot(path)) rd_list.add("..");
	    setList(rd_list,dirs);
	    parent.rf_list.removeAll();
	    setList(parent.rf_list,files);
	    rd_list.setDir();
	}catch(IOException e){
	    System.out.println(e);
	    rd_list.fAct = false;
	}
    }

    private void setList(List list,Vector v){
	String[] names = new String[v.size()];
	v.copyInto(names);
	parent.rd_list.sort(names);
	for(int i = 0;i < names.length;i++){
	    list.add(names[i]);
	}
    }
}
