/*
 * Lists remote files in a font chosen by parent.getOSid(), and switches between single and
 * multiple selection while keeping the current selection where it can.
 */
import java.awt.Font;
import java.awt.List;

public class rfList11 extends List{

    /**
     * Mirrors the multiple mode last set on the list.
     */
    boolean f_multi_select = false;
    Font list_font;
    String dosSeparator = "\\";

    file11 parent;

    public rfList11(){
	super(10,false);
    }

    public void initialize(file11 parent){
	this.parent = parent;    
	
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
     * Turns on multiple mode and selects every item, from last to first, unless all items are
     * already selected.
     */
    public void selectAll(){
	f_multi_select = true;
	setMultipleMode(f_multi_select);
	if(getItemCount() != getSelectedIndexes().length){
	    for(int i=getItemCount();i > 0;i--){ 
		select(i-1);
	    }
	}
    }

    /**
     * Only a change of mode has any effect; the single selected index, if there is one, is
     * reselected after the switch. Going to single mode with no single selected index, as with
     * none or several selected, deselects every item.
     */
    public void setMultiSelect(boolean s){
	int index = -1;
	getPreferredSize();

	if((f_multi_select != s)&&(s)){/*setMultiSelect(false)->true*/

	    index = getSelectedIndex();
	    f_multi_select = s;
	    setMultipleMode(f_multi_select);
	    if(index != -1){
		select(index);
	    }
	}
	else if((f_multi_select != s)&&(!s)){/*setMultiSelect(true)->false*/

	    index = getSelectedIndex();
	    f_multi_select = s;
	    setMultipleMode(f_multi_select);
	    if(index != -1){
		select(index);
	    }
	    else{
		for(int i= getItemCount(); i > 0; i--){
		    deselect(i-1);
		}
	    }
	}
    }
}
