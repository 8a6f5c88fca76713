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
 *          "addressComponent": {"address", "poi"}}} of the nearest place; {"status": "404", "msg":
 *          "no place"} when the file holds none.
 * app_settings.conf's "map_api_url" points the app at it.
 */
package servers.places;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import servers.Exchanges;

public class PlaceServer {
    private final File file;

    public PlaceServer(File file) {
        this.file = file;
    }

    public void mount(HttpServer server) {
        server.createContext("/v2/search", this::search);
        server.createContext("/geocoder", this::geocode);
    }

    private JsonArray places() throws IOException {
        JsonElement json = Exchanges.readJson(file);
        return json == null ? new JsonArray() : json.getAsJsonArray();
    }

    private void search(HttpExchange ex) throws IOException {
        JsonObject query = Exchanges.parse(Exchanges.read(ex).get("postStr")).getAsJsonObject();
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
        Exchanges.reply(ex, out);
    }

    private void geocode(HttpExchange ex) throws IOException {
        JsonObject query = Exchanges.parse(Exchanges.read(ex).get("postStr")).getAsJsonObject();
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
        JsonObject out = new JsonObject();
        if (nearest == null) {
            out.addProperty("status", "404");
            out.addProperty("msg", "no place");
        } else {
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
        }
        Exchanges.reply(ex, out);
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}
