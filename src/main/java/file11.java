/*
 * An AWT applet that shows local folders on the left and a remote folder's subfolders and files on
 * the right. The remote side is read over a TLS connection to the host the applet came from. init
 * loads the icons, hands this applet to the child lists and lays out the panels. It then connects
 * using the port, keyring and dir parameters and runs one listing through netio11. The children
 * reach back through the public fields, and the buttons, the Multi select box and Enter in
 * tf_local report to actionPerformed and itemStateChanged.
 */
import com.ibm.sslight.SSLightSocket;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class file11 extends Applet implements ActionListener, ItemListener{

    public TextField tf_local = new TextField();
    public TextField tf_remote = new TextField();
    /**
     * Set only once the connection in init succeeds; both stay null if it fails.
     */
    public DataInputStream is;
    public DataOutputStream os;
    public boolean fsendblock = false;
    public Image dr_image, df_image, dc_image, dn_image;

    public lDrive11 cv_local = new lDrive11();
    public ldList11 dir_local = new ldList11();
    public rdList11 rd_list = new rdList11();
    public rfList11 rf_list = new rfList11();

    /**
     * Longer prefixes are checked first, so "Windows NT 4.0" gives 2 and "Windows 2000" falls
     * through to 3; a name such as "Linux" gives 5.
     */
    public int getOSid(){
	String name = System.getProperty("os.name");
	if(name.startsWith("Windows 95")) return 0;
	if(name.startsWith("Windows 98")) return 1;
	if(name.startsWith("Windows NT")) return 2;
	if(name.startsWith("Windows")) return 3;
	if(name.startsWith("Mac")) return 4;
	return 5;
    }

    /**
     * Decodes the bytes as Shift_JIS and falls back to the platform charset when the VM lacks that
     * charset.
     */
    public String S2J(byte[] b){
	try{
	    return new String(b,"SJIS");
	}catch(UnsupportedEncodingException e){
	    return new String(b);
	}
    }

    public void init(){
	MediaTracker tracker = new MediaTracker(this);
	dr_image = loadImage(tracker,"dr.gif");
	df_image = loadImage(tracker,"df.gif");
	dc_image = loadImage(tracker,"dc.gif");
	dn_image = loadImage(tracker,"dn.gif");
	try{
	    // Blocks until all four icons, registered under id 0, have loaded or failed; an interrupt
	    // is ignored and init goes on.
	    tracker.waitForAll();
	}catch(InterruptedException e){}

	cv_local.initialize(this);
	dir_local.initialize(this);
	rf_list.initialize(this);
	rd_list.initialize(this,rf_list);

	Panel bar = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
	bar.add(cv_local);
	Panel sides = new Panel(new GridLayout(1,2));
	sides.add(box(box(bar,tf_local),dir_local));
	Panel lists = new Panel(new GridLayout(1,2));
	lists.add(rd_list);
	lists.add(rf_list);
	sides.add(box(tf_remote,lists));
	Panel buttons = new Panel();
	// A Button's action command defaults to its label, which is what actionPerformed compares
	// against.
	String[] labels = {"Reload","Root","Select all"};
	for(int i = 0;i < labels.length;i++){
	    Button b = new Button(labels[i]);
	    b.addActionListener(this);
	    buttons.add(b);
	}
	Checkbox cb_multi = new Checkbox("Multi select");
	cb_multi.addItemListener(this);
	buttons.add(cb_multi);
	setLayout(new BorderLayout());
	add(sides,BorderLayout.CENTER);
	add(buttons,BorderLayout.SOUTH);
	cv_local_setSize();

	// Enter here fires an action whose command is the typed text, so actionPerformed tests the
	// source before any label.
	tf_local.addActionListener(this);

	String ring = getParameter("keyring");
	if(ring != null){
	    // Assigned before new keyring() is built below; without the parameter the field keeps
	    // whatever value it had.
	    keyring.keyRingData = ring;
	}
	try{
	    // Connects to the code base host; parseInt throws NumberFormatException, which this catch
	    // does not handle, if the port parameter is missing or not a number.
	    SSLightSocket socket = new SSLightSocket(getCodeBase().getHost(),Integer.parseInt(getParameter("port")),new keyring());
	    is = new DataInputStream(socket.getInputStream());
	    os = new DataOutputStream(socket.getOutputStream());
	    String dir = getParameter("dir");
	    rd_list.setDir(dir);
	    new netio11(this,is,os,dir,15);
	}catch(IOException e){
	    System.out.println(e);
	}
    }

    private Image loadImage(MediaTracker tracker,String name){
	Image image = getToolkit().getImage(getClass().getResource(name));
	tracker.addImage(image,0);
	return image;
    }

    private Panel box(Component north,Component center){
	Panel p = new Panel(new BorderLayout());
	p.add(north,BorderLayout.NORTH);
	p.add(center,BorderLayout.CENTER);
	return p;
    }

    public void cv_local_setSize(){
	// The width is the item count times the icon width plus 20, so 3 items of 16 pixels give 68;
	// validate then redoes the layout.
	cv_local.setSize(cv_local.getitemsize() * cv_local.iconWidth + 20,cv_local.canvas_height);
	validate();
    }

    public void cv_local_clear(){
	// Empties the local folder list dir_local and leaves cv_local as it is.
	dir_local.removeAll();
    }

    public void actionPerformed(ActionEvent e){
	String command = e.getActionCommand();
	if(e.getSource() == tf_local){
	    String path = tf_local.getText();
	    // dir_local is refreshed only when cv_local.checkCurrentDrive accepts the path; otherwise
	    // the list and its current folder stay unchanged.
	    if(cv_local.checkCurrentDrive(path)) dir_local.getFlist(path);
	}
	else if(command.equals("Reload")){
	    cv_local.reload_drive();
	}
	else if(command.equals("Root")){
	    rd_list.dir_Root();
	}
	else if(command.equals("Select all")){
	    rf_list.selectAll();
	}
    }

    public void itemStateChanged(ItemEvent e){
	rf_list.setMultiSelect(e.getStateChange() == ItemEvent.SELECTED);
    }
}
