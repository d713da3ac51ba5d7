/* Stand-in for the remote file server: a TLS server (its key from the javax.net.ssl.keyStore
   properties) that answers command 15 by listing a folder, X:\a\b\ mapped to <folder>/a/b.
   Start: java FileServer <port> <folder> */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import javax.net.ssl.SSLServerSocketFactory;

public class FileServer extends Thread {

    final ServerSocket server;
    final File folder;

    public FileServer(int port, File folder) throws IOException {
        server = SSLServerSocketFactory.getDefault().createServerSocket(port);
        this.folder = folder;
        setDaemon(true);
    }

    public static void main(String[] args) throws IOException {
        new FileServer(Integer.parseInt(args[0]), new File(args[1])).run();
    }

    public void run() {
        try {
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client)).start();
            }
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    void serve(Socket client) {
        try (client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                int command = in.readInt();
                String path = in.readUTF();
                if (command == 15) {
                    File[] entries = new File(folder, path.substring(3).replace('\\', File.separatorChar)).listFiles();
                    out.writeInt(entries == null ? -1 : entries.length);
                    for (int i = 0; entries != null && i < entries.length; i++) {
                        out.writeBoolean(entries[i].isDirectory());
                        out.writeUTF(entries[i].getName());
                    }
                }
                out.flush();
            }
        } catch (IOException e) {
            // the applet went away
        }
    }
}
