/* Stand-in for the browser that hosts the applet (this JDK has no appletviewer): a Frame holding
   file11, whose PARAMs are the name=value arguments and whose code base is http://localhost/.
   Start: java AppletHost port=4430 dir='C:\' keyring="$(cat stubs/server.pem)" */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletHost implements AppletStub {

    final Map<String, String> params = new HashMap<>();

    public static void main(String[] args) {
        open(args);
    }

    public static file11 open(String... args) {
        AppletHost host = new AppletHost();
        for (String arg : args) {
            int i = arg.indexOf('=');
            host.params.put(arg.substring(0, i), arg.substring(i + 1));
        }
        file11 applet = new file11();
        applet.setStub(host);
        Frame frame = new Frame("file11");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.add(applet);
        frame.setSize(800, 400);
        applet.init();
        frame.setVisible(true);
        applet.start();
        return applet;
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return getCodeBase();
    }

    public URL getCodeBase() {
        try {
            return new URL("http://localhost/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
