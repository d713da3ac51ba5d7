/*
 * Draws a strip of drive icons into an offscreen image and lets a mouse press pick a drive, asking
 * the parent's local directory list to show that drive's root. init_drive fills drive_vol and
 * draws the icons according to parent.getOSid(): ids 0–3 probe the letters A–Z, and ids 4 and 5
 * get a single "/" entry. selected_drive is a 1-based index into drive_vol, and setRect highlights
 * it on every paint. paint builds the image lazily on its first call, so initialize must have set
 * parent before the canvas is first painted. Each file access is preceded by
 * PolicyEngine.assertPermission for FILEIO.
 */
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.io.File;

public class lDrive11 extends Canvas {

    Image bg;
    /**
     * Layout in pixels: each drive slot is iconWidth wide, so slot pos starts at x = 32*pos; e.g.
     * slot 2 draws its icon at x 76 and its letter at x 79, on baseline y 34.
     */
    final int iconWidth = 32;
    final int iconHeight = 32;
    final int infoSize  = iconHeight;
    final int margin    =  5;
    final int d_image_margin = 12;
    final int d_name_posi    = 34;
    final int d_name_margin  = 15;
    final int select_width   = iconWidth - 4;
    final int select_height  = 30;
    final int canvas_height  = 36;

    /**
     * Icon kinds passed as the last argument of setDrive; init_drive uses only HDD and CD.
     */
    final int FDD     = 0;
    final int HDD     = 1;
    final int CD      = 2;
    final int ND      = 3;
    int drive_num;
    /**
     * 1-based, so drive_vol[selected_drive - 1] is the highlighted drive; a value outside
     * 1..drive_num draws no highlight.
     */
    public int selected_drive = 1;

    Graphics driveGraphics;
    MediaTracker tracker;

    String[] drive_vol;

    char ch_start = 'A';
    char ch_unix  = '/';
    char ch_mac   = '/';
    char ch_tmp;

    File root_f;
    file11 parent;
    
    public lDrive11(){
	// Mouse events are enabled so processMouseEvent is called without a registered listener.
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void initialize(file11 parent){
	this.parent = parent;
    }
    
    public void init_drive(){

	PolicyEngine.assertPermission(PermissionID.FILEIO);
	if(bg == null){
	    // 837 pixels wide leaves room for 26 slots of 32 pixels (832).
	    bg = createImage(837,canvas_height);
	    driveGraphics= bg.getGraphics();
	}

	switch(parent.getOSid()){
	case 0:
	case 1:
	case 2:
	case 3:
	    drive_num = 0;
	    selected_drive = 1;
	    drive_vol = new String[27];
	    ch_tmp = ch_start;
	    for(int i = 0;i<26;ch_tmp++,i++){
		root_f = new File(ch_tmp+":\\");
		if(root_f.exists()){
		    // A root that exists but is not writable is drawn as a CD icon; a writable one is
		    // drawn as a hard disk.
		    if(!root_f.canWrite()){
			setDrive(driveGraphics,ch_tmp,drive_num,CD);
			drive_vol[drive_num] = String.valueOf(ch_tmp);
		    }
		    else{
			setDrive(driveGraphics,ch_tmp,drive_num,HDD);
			drive_vol[drive_num] = String.valueOf(ch_tmp);	
		    }
		    // Only existing roots advance drive_num, so drives fill consecutive slots: with A and
		    // B missing and C and D present, C takes slot 0 and D takes slot 1.
		    drive_num++;
		}
	    }
	    break;
	case 4:
	    drive_num = 1;
	    drive_vol = new String[27];
	    setDrive(driveGraphics,ch_mac,0,HDD);
	    drive_vol[0] = String.valueOf(ch_mac);
	    break;
	case 5:
	    drive_num = 1;
	    drive_vol = new String[27];
	    setDrive(driveGraphics,ch_unix,0,HDD);
	    drive_vol[0] = String.valueOf(ch_unix);
	    break;
	}
	parent.cv_local_setSize();
    }

    public void reload_drive(){
	// The old icons are cleared first, because init_drive draws over the existing image without
	// erasing it.
	clear_bg(driveGraphics);
	init_drive();
	switch(parent.getOSid()){
	case 0:
	case 1:
	case 2:
	case 3:
	    parent.cv_local_clear();
	    String path = parent.tf_local.getText();
	    // An empty path keeps selected_drive at 1, as set by init_drive, and only repaints.
	    if(path.compareTo("") == 0){
		repaint();
		break;
	    }
	    boolean isFind = false;
	    for(int i = 0; i < drive_num;i++){
		// The first character of the local path text is matched exactly against each drive letter;
		// if nothing matches, the first drive is selected and its root is listed.
		if(path.substring(0,1).compareTo(drive_vol[i]) == 0){
		    selected_drive = i + 1;
		    isFind = true;
		    PolicyEngine.assertPermission(PermissionID.FILEIO);
		    parent.dir_local.getFlist(parent.dir_local.getCurrentDir());
		    break;
		}
	    }
	    if(!isFind){
		selected_drive = 1;
		PolicyEngine.assertPermission(PermissionID.FILEIO);
		parent.dir_local.getFlist(drive_vol[0]+":\\");
	    }
	    break;
	default:
	    PolicyEngine.assertPermission(PermissionID.FILEIO);
	    parent.dir_local.getFlist(parent.dir_local.getCurrentDir());
	    break;
	}
    }
    
    private void clear_bg(Graphics g){
	g.setColor(getBackground());
	g.fillRect(0,0,837,canvas_height);
    }

    /**
     * Reports at least 1, even when no drive was found.
     */
    public int getitemsize(){
	if(drive_num > 1){
	    return drive_num;
	}
	else{
	    return 1;
	}
    }

    /**
     * Overridden to skip AWT's background clear and paint straight from the offscreen image.
     */
    public void update(Graphics g){
	paint(g);
    }

    public void paint(Graphics g){
	// The first paint builds the image and drive list, then lists the first drive's root if the
	// directory list exists; ids 0–3 need the ":\\" suffix, while other ids use "/" as it is.
	if(bg == null){
	    bg = createImage(837,canvas_height);
	    driveGraphics= bg.getGraphics();
	    init_drive();

	    if(parent.dir_local != null){
		PolicyEngine.assertPermission(PermissionID.FILEIO);
		switch(parent.getOSid()){
		case 0:
		case 1:
		case 2:
		case 3:
		    parent.dir_local.getFlist(drive_vol[0]+":\\");
		    break;
		default:
		    parent.dir_local.getFlist(drive_vol[0]);
		    break;
		}
	    }
	}
	// The highlight is redrawn on every paint, so a change to selected_drive shows after repaint.
	setRect(driveGraphics);
	g.drawImage(bg,0,0,this);
    }

    private void setDrive(Graphics g,char c,int pos,int im){
	g.setColor(Color.black);
	switch(im){
	case FDD:
	    g.drawImage(parent.dr_image,iconWidth * pos + d_image_margin,margin,this);
	    g.drawString(String.valueOf(c),iconWidth * pos + d_name_margin,d_name_posi);
	    break;
	case HDD:
	    g.drawImage(parent.df_image,iconWidth * pos + d_image_margin,margin,this);
	    g.drawString(String.valueOf(c),iconWidth * pos + d_name_margin,d_name_posi);
	    break;
	case CD:
	    g.drawImage(parent.dc_image,iconWidth * pos + d_image_margin,margin,this);
	    g.drawString(String.valueOf(c),iconWidth * pos + d_name_margin,d_name_posi);
	    break;
	case ND:
	    g.drawImage(parent.dn_image,iconWidth * pos + d_image_margin,margin,this);
	    g.drawString(String.valueOf(c),iconWidth * pos + d_name_margin,d_name_posi);
	    break;
	}
    }	
    
    /**
     * Every outline is first erased by drawing it in the background colour, then the selected slot
     * is outlined in blue; e.g. selected_drive 2 outlines x 39 to 67.
     */
    private void setRect(Graphics g){
	for(int i=0;i<drive_num;i++){
	    g.setColor(getBackground());
	    g.drawRect(iconWidth * i + 2 + margin,margin,select_width,select_height);
	}
	if((selected_drive > 0)&&(selected_drive <= drive_num)){
	    g.setColor(Color.blue);
	    g.drawRect(iconWidth * (selected_drive - 1) + 2 + margin,margin,select_width,select_height);
	}
    }

    /**
     * Returns true when the path exists and, for ids 0–3, its first two characters upper-cased
     * match a known drive such as "C:", which also selects that drive; other ids accept any
     * existing path.
     */
    public boolean checkCurrentDrive(String path){ 
	PolicyEngine.assertPermission(PermissionID.FILEIO);
	if((new File(path)).exists()){
	    switch(parent.getOSid()){
	    case 0:
	    case 1:
	    case 2:
	    case 3:
		for(int i=0;i < drive_num;i++){
		    if(path.substring(0,2).toUpperCase().compareTo(drive_vol[i]+":")==0){
			selected_drive = i + 1;
			repaint();
			return true;
		    }
		}
		return false;
	    default:
		return true;
	    }
	}
	return false;
    }

    /**
     * True when the root drive_l + ":\\" exists.
     */
    public boolean checkDriveValid(String drive_l){
	PolicyEngine.assertPermission(PermissionID.FILEIO);
	root_f = new File(drive_l+":\\");
	if(root_f.exists()){
	    return true;
	}
	return false;
    }

    public void processMouseEvent(MouseEvent e){
	// Clicks are ignored while the parent's fsendblock is set.
	if(parent.fsendblock) return;
	switch(e.getID()){
	case MouseEvent.MOUSE_PRESSED:
	    int x = e.getX();
	    int y = e.getY();
	    for(int i=0;i<drive_num;i++){
		// Slot i covers x strictly between 5+32i and 5+32(i+1), and y strictly between 5 and 37;
		// e.g. x 50 falls in slot 1.
		if(((margin + i * iconWidth)<x)&&(x<(margin+(i+1)*iconWidth))&&((y > margin)&&(y < (iconHeight + margin)))){
		    // A drive that no longer exists is left unselected, but the hit still ends the search.
		    if(checkDriveValid(drive_vol[i])){
			selected_drive = i + 1;
			PolicyEngine.assertPermission(PermissionID.FILEIO);
			parent.dir_local.getFlist(drive_vol[i]+":\\");
			repaint();
		    }
		    return;
		}
	    }
	default:
	    break;
	}
    }
}
