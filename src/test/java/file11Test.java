/*
 * JUnit tests that serve a temporary folder through FileServer, open file11 in an AppletHost frame
 * pointed at it, and drive the applet by dispatching AWT events on the event thread. The served
 * tree holds folders A (with d and e.txt), b and c, and files Y.txt and z.txt. These are created
 * out of order, so the expected arrays check the sorting. Each test gets a fresh server, folder
 * and applet from start.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class file11Test {

    static {
        // Set before any server socket is built, so that SSLServerSocketFactory.getDefault picks
        // up this key store.
        System.setProperty("javax.net.ssl.keyStore", "stubs/server.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
    }

    static final String[] ROOT_FOLDERS = {"A", "b", "c"};
    static final String[] ROOT_FILES = {"Y.txt", "z.txt"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File served;
    int port;
    file11 applet;

    @Before
    public void start() throws Exception {
        served = tmp.newFolder("served");
        for (String name : new String[] {"b", "A/d", "c"}) {
            new File(served, name).mkdirs();
        }
        for (String name : new String[] {"A/e.txt", "z.txt", "Y.txt"}) {
            new File(served, name).createNewFile();
        }
        // Port 0 lets the system pick a free port, which is read back below; the keyring is the
        // server's own certificate, so the applet's handshake succeeds.
        FileServer server = new FileServer(0, served);
        server.start();
        port = server.server.getLocalPort();
        applet = open("keyring=" + new String(Files.readAllBytes(Paths.get("stubs/server.pem"))));
    }

    /**
     * dispose fires no window-closing event, so AppletHost's System.exit handler is never reached.
     */
    @After
    public void close() {
        ((Window) applet.getParent()).dispose();
    }

    file11 open(String keyring) throws Exception {
        file11 opened = AppletHost.open("port=" + port, "dir=C:\\", keyring);
        // Waits for dir_local to report a current folder, at most 100 tries of 100 ms (about 10
        // seconds), then returns the applet either way.
        for (int i = 0; i < 100 && opened.dir_local.getCurrentDir() == null; i++) {
            Thread.sleep(100);
        }
        return opened;
    }

    void dispatch(Component target, AWTEvent e) throws Exception {
        // invokeAndWait runs the handler on the AWT event thread and returns only when it is done,
        // so the assertions see its effects.
        EventQueue.invokeAndWait(() -> target.dispatchEvent(e));
    }

    Component control(Container c, String label) {
        for (Component k : c.getComponents()) {
            // && binds tighter than ||, so either a Button or a Checkbox with the label matches;
            // the search is depth-first and gives null when nothing matches.
            if (k instanceof Button && ((Button) k).getLabel().equals(label)
                || k instanceof Checkbox && ((Checkbox) k).getLabel().equals(label)) {
                return k;
            }
            Component found = k instanceof Container ? control((Container) k, label) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void press(String label) throws Exception {
        Component b = control(applet, label);
        dispatch(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
    }

    void multiSelect(boolean on) throws Exception {
        Component c = control(applet, "Multi select");
        // The event is built directly, so the checkbox's own state is untouched; itemStateChanged
        // reads only getStateChange.
        dispatch(c, new ItemEvent((Checkbox) c, ItemEvent.ITEM_STATE_CHANGED, c, on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    void type(String path) throws Exception {
        applet.tf_local.setText(path);
        dispatch(applet.tf_local, new ActionEvent(applet.tf_local, ActionEvent.ACTION_PERFORMED, path));
    }

    void enterRemote(int index) throws Exception {
        applet.rd_list.select(index);
        // Relies on rd_list reacting to Enter on the selected item.
        dispatch(applet.rd_list, new KeyEvent(applet.rd_list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }

    void assertRemote(String path, String[] folders, String[] files) {
        assertEquals(path, applet.tf_remote.getText());
        assertArrayEquals(folders, applet.rd_list.getItems());
        assertArrayEquals(files, applet.rf_list.getItems());
    }

    @Test
    public void firstPaintListsFirstDrive() {
        // Expects a Unix-like root holding a tmp folder as the first listed drive.
        assertEquals("/", applet.dir_local.getCurrentDir());
        assertTrue(Arrays.asList(applet.dir_local.getItems()).contains("tmp"));
    }

    @Test
    public void typedLocalPathListsItsFoldersAndMissingPathChangesNothing() throws Exception {
        File local = tmp.newFolder("local");
        for (String name : new String[] {"b", "A", "c"}) {
            new File(local, name).mkdir();
        }
        new File(local, "file").createNewFile();
        type(local.getPath());
        assertArrayEquals(ROOT_FOLDERS, applet.dir_local.getItems());
        assertEquals(local.getPath(), applet.tf_local.getText());
        type(local.getPath() + "/none");
        assertArrayEquals(ROOT_FOLDERS, applet.dir_local.getItems());
        assertEquals(local.getPath(), applet.dir_local.getCurrentDir());
    }

    @Test
    public void reloadListsNewFolder() throws Exception {
        File local = tmp.newFolder("local");
        type(local.getPath());
        new File(local, "new").mkdir();
        press("Reload");
        assertArrayEquals(new String[] {"new"}, applet.dir_local.getItems());
    }

    @Test
    public void startShowsRemoteStartFolder() {
        assertRemote("C:\\", ROOT_FOLDERS, ROOT_FILES);
    }

    @Test
    public void remoteFoldersOpenUpAndRoot() throws Exception {
        // Index 0 is A, which gives C:\A\ with .. and d. A double click on index 1 (d) opens
        // C:\A\d\, and Enter on .. goes back up.
        enterRemote(0);
        assertRemote("C:\\A\\", new String[] {"..", "d"}, new String[] {"e.txt"});
        applet.rd_list.select(1);
        dispatch(applet.rd_list, new MouseEvent(applet.rd_list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        assertRemote("C:\\A\\d\\", new String[] {".."}, new String[0]);
        enterRemote(0);
        assertRemote("C:\\A\\", new String[] {"..", "d"}, new String[] {"e.txt"});
        press("Root");
        assertRemote("C:\\", ROOT_FOLDERS, ROOT_FILES);
        // With b deleted the server answers -1, so opening index 1 leaves C:\ and its lists as
        // they were, and index 2 is still c.
        new File(served, "b").delete();
        enterRemote(1);
        assertRemote("C:\\", ROOT_FOLDERS, ROOT_FILES);
        enterRemote(2);
        assertRemote("C:\\c\\", new String[] {".."}, new String[0]);
    }

    @Test
    public void selectAllAndMultiSelect() throws Exception {
        press("Select all");
        // Both files end up selected; turning multi select off is expected to clear them, yet to
        // keep the single selection made below.
        assertEquals(2, applet.rf_list.getSelectedIndexes().length);
        multiSelect(false);
        assertEquals(0, applet.rf_list.getSelectedIndexes().length);
        multiSelect(true);
        applet.rf_list.select(1);
        multiSelect(false);
        assertArrayEquals(new int[] {1}, applet.rf_list.getSelectedIndexes());
    }

    @Test
    public void emptyKeyRingTrustsNoServer() throws Exception {
        // With an empty key ring no server is trusted, so init leaves both remote lists empty
        // while the local side still lists the root.
        file11 refused = open("keyring=");
        ((Window) refused.getParent()).dispose();
        assertEquals(0, refused.rd_list.getItemCount() + refused.rf_list.getItemCount());
        assertEquals("/", refused.dir_local.getCurrentDir());
    }
}
