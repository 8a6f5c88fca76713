/*
 * Stand-in for the app's update server (the one behind grayscale.GrayscaleUpdateManager), run on
 * this machine: a small HTTP server on 127.0.0.1 whose port comes from the system property
 * "update.port" (default 8090, the port that app_settings.conf's user_service_ip names).
 *   POST /update/login   appId, subAppId, deviceCode      -> {"code":0,"token":...}
 *   POST /update/check   token, versionCode               -> {"code":0,"data":release or null}
 *   POST /update/device  token, brand, model, location... -> {"code":0,"devices":n}
 *   GET  /update/package/<file>                          -> the release's package
 * The release it offers is the one in the folder given by "update.dir" (default ./update-release):
 * release.json (version, versionCode, minVersion, content, file) and the package file beside it;
 * with no release.json there is nothing to offer. Tokens and device reports are kept in memory.
 * Run: java -cp <classes> servers.update.UpdateServer
 */
package servers.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateServer {
    private final File releaseDir;
    private final int port;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    private HttpServer server;

    public UpdateServer(int port, File releaseDir) {
        this.port = port;
        this.releaseDir = releaseDir;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("update.port", "8090"));
        File dir = new File(System.getProperty("update.dir", "update-release"));
        new UpdateServer(port, dir).start();
        System.out.println("update server on 127.0.0.1:" + port + ", releases in " + dir.getAbsolutePath());
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mount(server);
        server.start();
    }

    // Adds the /update/ answers to a server, so that one server on the port can carry other
    // stand-ins' paths too (the tile service of app_tilelist.schema is on the same port).
    public void mount(HttpServer server) {
        server.createContext("/update/login", ex -> reply(ex, login(form(ex))));
        server.createContext("/update/check", ex -> reply(ex, check(form(ex))));
        server.createContext("/update/device", ex -> reply(ex, device(form(ex))));
        server.createContext("/update/package/", this::sendPackage);
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject login(Map<String, String> f) {
        String device = f.getOrDefault("deviceCode", "");
        if (device.isEmpty()) return result(-1, "缺少设备码");
        String token = UUID.randomUUID().toString();
        tokens.put(token, device);
        JsonObject out = result(0, "");
        out.addProperty("token", token);
        return out;
    }

    private JsonObject check(Map<String, String> f) throws IOException {
        if (!tokens.containsKey(f.getOrDefault("token", ""))) return result(-2, "未登录");
        File desc = new File(releaseDir, "release.json");
        JsonObject out = result(0, "");
        if (!desc.exists()) {
            out.add("data", JsonNull.INSTANCE);
            return out;
        }
        JsonObject release = JsonParser.parseString(new String(Files.readAllBytes(desc.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        release.addProperty("url", "http://127.0.0.1:" + port + "/update/package/" + release.get("file").getAsString());
        out.add("data", release);
        return out;
    }

    private JsonObject device(Map<String, String> f) {
        String device = tokens.get(f.getOrDefault("token", ""));
        if (device == null) device = f.getOrDefault("deviceCode", "");
        if (device.isEmpty()) return result(-1, "缺少设备码");
        devices.put(device, f);
        JsonObject out = result(0, "");
        out.addProperty("devices", devices.size());
        return out;
    }

    private void sendPackage(HttpExchange ex) throws IOException {
        String name = new File(ex.getRequestURI().getPath()).getName();
        File file = new File(releaseDir, name);
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static JsonObject result(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return out;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> map = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void reply(HttpExchange ex, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
