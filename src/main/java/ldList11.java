/*
 * An AWT list of the subfolder names of one local folder. getFlist fills it sorted by the applet's
 * rd_list, then records the folder as currentDir and in tf_local.
 */
import java.awt.List;
import java.io.File;
import java.util.Vector;

public class ldList11 extends List{

    String currentDir;
    file11 parent;

    public ldList11(){
	super(10,false);
    }

    public void initialize(file11 parent){
	this.parent = parent;
    }

    public void getFlist(String path){
	// path must name a readable folder, because File.list returns null otherwise.
	String[] names = new File(path).list();
	Vector dirs = new Vector();
	for(int i = 0;i < names.length;i++){
	    if(new File(path,names[i]).isDirectory()) dirs.addElement(names[i]);
	}
	String[] sorted = new String[dirs.size()];
	dirs.copyInto(sorted);
	parent.rd_list.sort(sorted);
	removeAll();
	for(int i = 0;i < sorted.length;i++){
	    add(sorted[i]);
	}
	currentDir = path;
	parent.tf_local.setText(path);
    }

    public String getCurrentDir(){
	return currentDir;
    }
}
