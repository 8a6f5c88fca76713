/*
 * Stand-in for the online map service's place search and reverse geocoder
 * (cn.dradavo.mapzone.activity.SearchActivity, geocode.service.GeocodeService), run on this
 * machine. It searches the places of a JSON file (the system property "places.file", default
 * ./places.json): [{"name": "...", "address": "...", "lonlat": "116.39,39.91"}, ...].
 *   GET /v2/search?postStr={"keyWord", "yingjiType", "specify", "start", "count", ...}&type=query
 *       -> yingjiType 1 (suggest): {"keyWord", "count", "resultType": "4", "suggests": [{name,
 *          address, gbCode}]}; otherwise {"keyWord", "count", "resultType": 1, "pois": [{name,
 *          address, lonlat, hotPointID}], "status": {"infocode": 1000, "cndesc": "服务正常"}}.
 *          A place matches when its name or address holds the key word (and its name is the
 *          "specify" one when that is given).
 *   GET /geocoder?postStr={"lon", "lat"}&type=geocode
 *       -> {"status": "0", "msg": "ok", "result": {"formattedAddress", "location": {lon, lat},
 *          "addressComponent": {"address", "poi"}}} of the nearest place, however far: every
 *          point is answered, with an empty address when the file holds no place.
 * The app puts postStr's JSON into the query string as it is, braces and all, which is not a URI
 * that com.sun.net.httpserver takes (it answers 400 "Bad request URI"), so this stand-in reads
 * the requests itself: a plain HTTP listener on 127.0.0.1, port from the system property
 * "places.port" (default 8092), where app_settings.conf's "map_api_url" points the app.
 */
package servers.places;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import servers.Exchanges;

public class PlaceServer {
    private final File file;
    private ServerSocket socket;

    public PlaceServer(File file) {
        this.file = file;
    }

    public void start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    answer(client);
                } catch (IOException | RuntimeException e) {
                    // a dropped client or a stopped listener: go on with the next, or end
                }
            }
        }, "places");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** One request: its request line's path and query (taken as sent), its headers skipped. */
    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String[] line = String.valueOf(in.readLine()).split(" ");
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            // headers are not used
        }
        String target = line.length > 1 ? line[1] : "";
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        Map<String, String> query = new HashMap<>();
        for (String part : (mark < 0 ? "" : target.substring(mark + 1)).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) query.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        JsonObject postStr = Exchanges.parse(query.getOrDefault("postStr", "")).isJsonObject()
                ? Exchanges.parse(query.get("postStr")).getAsJsonObject() : new JsonObject();
        int status = 200;
        String body;
        if (path.endsWith("/v2/search")) {
            body = search(postStr).toString();
        } else if (path.endsWith("/geocoder") && postStr.has("lon") && postStr.has("lat")) {
            body = geocode(postStr).toString();
        } else {
            status = 404;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json; charset=utf-8"
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private JsonArray places() throws IOException {
        JsonElement json = Exchanges.readJson(file);
        return json == null ? new JsonArray() : json.getAsJsonArray();
    }

    private JsonObject search(JsonObject query) throws IOException {
        String keyWord = text(query, "keyWord");
        String specify = text(query, "specify");
        int start = query.has("start") ? query.get("start").getAsInt() : 0;
        int count = query.has("count") ? query.get("count").getAsInt() : 20;
        boolean suggest = "1".equals(text(query, "yingjiType"));
        JsonArray found = new JsonArray();
        int matches = 0;
        for (JsonElement element : places()) {
            JsonObject place = element.getAsJsonObject();
            boolean match = !keyWord.isEmpty() && (text(place, "name").contains(keyWord) || text(place, "address").contains(keyWord))
                    && (specify.isEmpty() || text(place, "name").equals(specify));
            if (!match) continue;
            if (matches++ < start || found.size() >= count) continue;
            JsonObject item = new JsonObject();
            item.addProperty("name", text(place, "name"));
            item.addProperty("address", text(place, "address"));
            if (suggest) {
                item.addProperty("gbCode", "");
            } else {
                item.addProperty("lonlat", text(place, "lonlat"));
                item.addProperty("hotPointID", Integer.toString(matches));
            }
            found.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("keyWord", keyWord);
        out.addProperty("count", Integer.toString(matches));
        if (suggest) {
            out.addProperty("resultType", "4");
            out.add("suggests", found);
        } else {
            out.addProperty("resultType", 1);
            out.add("pois", found);
            JsonObject status = new JsonObject();
            status.addProperty("infocode", 1000);
            status.addProperty("cndesc", "服务正常");
            out.add("status", status);
        }
        return out;
    }

    private JsonObject geocode(JsonObject query) throws IOException {
        double lon = query.get("lon").getAsDouble();
        double lat = query.get("lat").getAsDouble();
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : places()) {
            String[] lonlat = text(element.getAsJsonObject(), "lonlat").split(",");
            if (lonlat.length < 2) continue;
            double dx = Double.parseDouble(lonlat[0]) - lon;
            double dy = Double.parseDouble(lonlat[1]) - lat;
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = element.getAsJsonObject();
            }
        }
        if (nearest == null) {
            nearest = new JsonObject(); // no place held: the point is answered with no address
        }
        JsonObject out = new JsonObject();
        JsonObject location = new JsonObject();
        location.addProperty("lon", lon);
        location.addProperty("lat", lat);
        JsonObject component = new JsonObject();
        component.addProperty("address", text(nearest, "address"));
        component.addProperty("poi", text(nearest, "name"));
        JsonObject result = new JsonObject();
        result.addProperty("formattedAddress", text(nearest, "address") + text(nearest, "name"));
        result.add("location", location);
        result.add("addressComponent", component);
        out.addProperty("status", "0");
        out.addProperty("msg", "ok");
        out.add("result", result);
        return out;
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}
