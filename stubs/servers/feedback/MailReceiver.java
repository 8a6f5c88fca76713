/*
 * Stand-in for the mail server that app.backup2.FeedbackSender sends the licence and feedback
 * messages to, run on this machine: a small SMTP receiver on 127.0.0.1 (port from the system
 * property "mail.port", default 2525) that keeps every message it is given as an .eml file in the
 * folder "mail.dir" (default ./mail). It offers no AUTH, so the client sends without signing in.
 * app_settings.conf's "feedback_smtp_server" (host:port) points the app at it.
 */
package servers.feedback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class MailReceiver {
    private final int port;
    private final File dir;
    private final AtomicInteger count = new AtomicInteger();
    private ServerSocket socket;

    public MailReceiver(int port, File dir) {
        this.port = port;
        this.dir = dir;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("mail.port", "2525"));
        File dir = new File(System.getProperty("mail.dir", "mail"));
        new MailReceiver(port, dir).start();
        System.out.println("mail receiver on 127.0.0.1:" + port + ", messages in " + dir.getAbsolutePath());
    }

    public void start() throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> session(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "mail-receiver");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** The messages received so far, oldest first. */
    public File[] messages() {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".eml"));
        if (files == null) return new File[0];
        java.util.Arrays.sort(files);
        return files;
    }

    private void session(Socket client) {
        try (Socket s = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
             OutputStream out = s.getOutputStream()) {
            say(out, "220 127.0.0.1 ESMTP");
            String line;
            while ((line = in.readLine()) != null) {
                String command = line.length() < 4 ? line.toUpperCase() : line.substring(0, 4).toUpperCase();
                switch (command) {
                    case "EHLO":
                    case "HELO":
                    case "MAIL":
                    case "RCPT":
                    case "RSET":
                    case "NOOP":
                        say(out, "250 OK");
                        break;
                    case "DATA":
                        say(out, "354 End data with <CR><LF>.<CR><LF>");
                        StringBuilder message = new StringBuilder();
                        while ((line = in.readLine()) != null && !line.equals(".")) {
                            message.append(line.startsWith("..") ? line.substring(1) : line).append("\r\n");
                        }
                        dir.mkdirs();
                        File file = new File(dir, String.format("%d_%04d.eml", System.currentTimeMillis(), count.incrementAndGet()));
                        Files.write(file.toPath(), message.toString().getBytes(StandardCharsets.ISO_8859_1));
                        say(out, "250 OK: kept as " + file.getName());
                        break;
                    case "QUIT":
                        say(out, "221 Bye");
                        return;
                    default:
                        say(out, "502 Command not implemented");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void say(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }
}
