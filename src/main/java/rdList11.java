/*
 * Shows the remote directory list and moves through it: Enter or a double or triple click on an
 * entry builds a new path with "\\" separators and passes it to a new netio11 with code 15,
 * together with the parent's is and os. The requested path waits in selected_path with fAct set.
 * The no-argument setDir later commits it to currentDir and to the parent's tf_remote field only
 * while fAct is set, then clears the flag. ".." moves up one level, and dir_Root moves to the
 * first separator.
 */
import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.List;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

public class rdList11 extends List implements KeyListener{

    /**
     * Remote directory as last committed; paths built here end with dosSeparator.
     */
    String currentDir;
    String selected_path;
    file11 parent;
    rfList11 rf_list;
    /**
     * True while a navigation request is pending; setDir() consumes it.
     */
    boolean fAct = false;
    String dosSeparator = "\\";
    Font list_font;

    public rdList11(){
	// Ten visible rows, single selection.
	super(10,false);
	addKeyListener(this);
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }
    
    public void initialize(file11 parent,rfList11 rf_list){
	this.parent = parent;
	this.rf_list = rf_list;    

	switch(this.parent.getOSid()){
	case 0:
	case 1:
	case 2:
	    list_font = new Font("Courier",Font.PLAIN,11);
	    break;
	case 3:
	    list_font = new Font("Monospaced",Font.PLAIN,11);
	    break;
	case 4:
	    list_font = new Font("Monospaced",Font.PLAIN,10);
	    break;
	default: /*Unix*/
	    list_font = new Font("Monospaced",Font.PLAIN,8);
	    break;
	}
    	setFont(list_font);
    }

    /**
     * Sorts in place, ignoring case, by swapping whenever an earlier entry compares greater; e.g.
     * {"b","A"} becomes {"A","b"}.
     */
    public void sort( String[] a ) {
	for ( int i = 0; i < a.length; i++ ) {
	    for ( int j = i+1; j < a.length; j++ ) {
		if (( a[i].toLowerCase() ).compareTo( a[j].toLowerCase() ) > 0 ) {
		    final String temp = a[ i ];
		    a[ i ] = a[ j ];
		    a[ j ] = temp;
		}
	    }
	}
    }

    public void setCurrentDir(String current){
	currentDir = current;
    }

    public String getCurrentDir(){
	return this.currentDir;
    }

    /**
     * Only a three-character path such as "C:\\" counts as a root.
     */
    public boolean isRoot(String current){
	if(current.length() == 3){
	    if(((current.charAt(1) == ':')&&(current.charAt(2) == '\\'))){
		return true;
	    }
	}
	return false;
    }

    public void setDir(){
	// For ids above 3 the text is converted through parent.S2J; ids 0–3 show it as it is.
	if(fAct){
	    switch(parent.getOSid()){
	    case 0:
	    case 1:
	    case 2:
	    case 3:
		parent.tf_remote.setText(selected_path);
		break;
	    default:
		parent.tf_remote.setText(parent.S2J(selected_path.getBytes()));
		break;
	    }
	    setCurrentDir(selected_path);
	    // Moves the caret to the end, using the byte length of the text.
	    parent.tf_remote.setCaretPosition(parent.tf_remote.getText().getBytes().length);
	}
	fAct = false;
    }

    /**
     * Commits s directly, without checking fAct.
     */
    public void setDir(String s){
	switch(parent.getOSid()){
	case 0:
	case 1:
	case 2:
	case 3:
	    parent.tf_remote.setText(s);
	    break;
	default:
	    parent.tf_remote.setText(parent.S2J(s.getBytes()));
	    break;
	}
	setCurrentDir(s);
	parent.tf_remote.setCaretPosition(parent.tf_remote.getText().getBytes().length);
    }

    public void dir_Up(){
	String tmp =  getCurrentDir();
	if(isRoot(tmp))	return;
	if(tmp.endsWith(dosSeparator)){
	    // Trims the trailing separator, then keeps everything up to the previous one: "C:\\a\\b\\"
	    // gives "C:\\a\\". A path without a trailing separator is left alone.
	    int length = tmp.substring(0,tmp.length() - 1).lastIndexOf(dosSeparator);
	    fAct = true;
	    selected_path = tmp.substring(0,length+1);
	    
	    new netio11(parent,parent.is,parent.os,selected_path,15);
	}
	return;
    }

    public void dir_Root(){
	String tmp =  getCurrentDir();
	// Only paths longer than three characters move, keeping everything up to and including the
	// first separator: "C:\\a\\" becomes "C:\\".
	if(tmp.length() > 3){
	    int length = tmp.indexOf(dosSeparator);
	    fAct = true;
	    selected_path = tmp.substring(0,length+1);
	    new netio11(parent,parent.is,parent.os,selected_path,15);
	}
    }

    public void keyPressed(KeyEvent e){
	try{
	    // Only Enter navigates; with no selection compareTo throws NullPointerException, which is
	    // caught below, so nothing happens.
	    if(e.getKeyCode() != KeyEvent.VK_ENTER) return;
	    String s = getSelectedItem();
	    if(s.compareTo("..") == 0){
		dir_Up();
		return;
	    }
	    else{
		String tmp =  getCurrentDir();
		if(!(tmp.endsWith(dosSeparator))){
		    tmp = tmp.concat(dosSeparator);
		}
		fAct = true;
		// E.g. current "C:\\a" and entry "b" give "C:\\a\\b\\".
		selected_path = tmp.concat(s + dosSeparator);
		new netio11(parent,parent.is,parent.os,selected_path,15);
	    }
	}catch(NullPointerException local){return;}
    }

    public void keyReleased(KeyEvent e){}

    public void keyTyped(KeyEvent e){}

    public void processMouseEvent(MouseEvent e){
	switch(e.getID()){
	case MouseEvent.MOUSE_CLICKED:
	    // Reacts only to click counts 2 and 3.
	    if((e.getClickCount() >1)&&(e.getClickCount() <4)){
		String s = getSelectedItem();
		if(s != null){
		    if(s.compareTo("..") == 0){
			dir_Up();
			return;
		    }
		    else{
			String tmp =  getCurrentDir();
			if(!(tmp.endsWith(dosSeparator))){
			    tmp = tmp.concat(dosSeparator);
			}
			fAct = true;
			selected_path = tmp.concat(s + dosSeparator);
			new netio11(parent,parent.is,parent.os,selected_path,15);
		    }
		}
	    }
	default:
	    break;
	}
    }
}
