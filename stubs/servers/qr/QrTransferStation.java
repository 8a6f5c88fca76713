/*
 * Stand-in for the transfer station that the QR-code transfer talks to (app.delta.DataTransferTask:
 * the app scans a code "mztransform<download|upload>-1-port-ip[:ip...]" and sends its delta package to, or fetches one from,
 * http://ip:port/), run on this machine. Its address is in the code it shows (printed at start,
 * see qrContent()), so no setting is needed. Its files are in the folder "qr.dir" (default ./qr):
 * packages sent by the app are kept in received/, and the newest .zip in offer/ is the package a
 * download gets.
 *   GET  /connectdone        -> 200
 *   POST /upload (file)      -> 200, the package kept in received/
 *   GET  /uploaddone         -> 200
 *   GET  /uploadstatus       -> "1" once a package is kept, "0" before
 *   GET  /downloadfileinfo   -> {"fileid": "<name of the offered .zip, without .zip>"} (404: none)
 *   GET  /download?fileid=.. -> that package
 *   GET  /transformdone      -> 200
 * Run: java -cp <classes> servers.qr.QrTransferStation (port from the system property "qr.port",
 * default 8091).
 */
package servers.qr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import servers.Exchanges;

public class QrTransferStation {
    private final int port;
    private final File dir;
    private volatile File lastReceived;
    private HttpServer server;

    public QrTransferStation(int port, File dir) {
        this.port = port;
        this.dir = dir;
    }

    public static void main(String[] args) throws IOException {
        QrTransferStation station = new QrTransferStation(Integer.parseInt(System.getProperty("qr.port", "8091")),
                new File(System.getProperty("qr.dir", "qr")));
        station.start();
        System.out.println("QR transfer station, codes: " + station.qrContent(true) + " (download), "
                + station.qrContent(false) + " (upload)");
    }

    /**
     * The text of the QR code the station shows: the direction the app's scanner dispatches on
     * (mztransformdownload or mztransformupload), format version 1, port and address.
     */
    public String qrContent(boolean download) {
        return (download ? "mztransformdownload" : "mztransformupload") + "-1-" + port + "-127.0.0.1";
    }

    public File lastReceived() {
        return lastReceived;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/connectdone", ex -> text(ex, ""));
        server.createContext("/uploaddone", ex -> text(ex, ""));
        server.createContext("/transformdone", ex -> text(ex, ""));
        server.createContext("/uploadstatus", ex -> text(ex, lastReceived == null ? "0" : "1"));
        server.createContext("/upload", this::upload);
        server.createContext("/downloadfileinfo", this::fileInfo);
        server.createContext("/download", this::download);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        byte[] file = r.files.get("file");
        if (file == null) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        File target = new File(new File(dir, "received"), new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".zip");
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), file);
        lastReceived = target;
        text(ex, "");
    }

    private File offered() {
        File[] zips = new File(dir, "offer").listFiles((d, name) -> name.endsWith(".zip"));
        File newest = null;
        for (File zip : zips == null ? new File[0] : zips) {
            if (newest == null || zip.lastModified() > newest.lastModified()) newest = zip;
        }
        return newest;
    }

    private void fileInfo(HttpExchange ex) throws IOException {
        File offered = offered();
        if (offered == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("fileid", offered.getName().substring(0, offered.getName().length() - 4));
        Exchanges.reply(ex, out);
    }

    private void download(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        File offered = offered();
        boolean match = offered != null && offered.getName().equals(r.get("fileid") + ".zip");
        Exchanges.sendFile(ex, match ? offered : null, "application/zip");
    }

    private static void text(HttpExchange ex, String text) throws IOException {
        ex.getRequestBody().readAllBytes();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
