/*
 * Stand-in for the administrative-area service (app.filter.ZoneRemoteService), run on this machine
 * at the address app_settings.conf's user_service_ip names, under <path>, its service_path (in
 * LocalServers the system property "zones.path", default none), and under
 * <service>/geoLocation/rest/zq/ (boundary.GeoLocationClient, <version> for <serviceId>; in
 * LocalServers any path holding /geoLocation/rest/zq/). Its areas come from
 * a JSON file (the system property "zones.file", default ./zones.json):
 *   {"downloadLevels": [3, 4], "zones": [{"id": 1, "pid": 0, "code": "11", "name": "...",
 *    "level": 1, "shape": "POLYGON ((lon lat, ...))"}, ...]}
 * and it answers:
 *   GET  <path>/zq/queryChild/<serviceId>/<code>/0   -> {"child": [area, ...]} (areas whose pid is
 *                                                      the id of the area with that code)
 *   GET  <path>/zq/queryByCode/<serviceId>/<code>/0  -> area (id, pid, code, name, level, and
 *                                                      "extent" [minx, miny, maxx, maxy] and
 *                                                      "center" [x, y] of its shape)
 *   GET  <path>/zq/queryByCode/<serviceId>/<code>/1  -> area with "shape" (GeoJSON text, WGS 84)
 *   GET  <path>/zq/queryByCode/<serviceId>/<code>/2  -> area with "shape" (WKT, WGS 84)
 *   POST /dataSyncService/projectdata/getDownloadLevelDatas/<project>
 *        -> {"retCode": 100, "downloadLevelDatas": "[\"3\",\"4\"]"}
 *   GET  .../geoLocation/rest/zq/queryAddressAll/<version>/<x>/<y>  (the geolocation service of
 *        app.backup2.GeoLocationFiller and the stand-volume module's LocationModel)
 *        -> [{"name", "code", "level", "extent": "minx,miny,maxx,maxy"}, ...] of the areas whose
 *        shape holds the point (lon, lat), by level
 * An unknown code answers 404.
 */
package servers.zones;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import servers.Exchanges;

public class ZoneServer {
    private final File file;

    public ZoneServer(File file) {
        this.file = file;
    }

    public void mount(HttpServer server, String servicePath) {
        server.createContext(servicePath + "/zq/", this::zone);
        server.createContext("/dataSyncService/projectdata/getDownloadLevelDatas/", this::levels);
    }

    /** The code of the first area of the file (the one a tile-service account belongs to), or "". */
    public String rootCode() throws IOException {
        JsonArray zones = zones();
        return zones.size() == 0 ? "" : zones.get(0).getAsJsonObject().get("code").getAsString();
    }

    private JsonArray zones() throws IOException {
        JsonElement json = Exchanges.readJson(file);
        return json == null || !json.getAsJsonObject().has("zones") ? new JsonArray() : json.getAsJsonObject().getAsJsonArray("zones");
    }

    public void zone(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] parts = path.substring(path.indexOf("/zq/") + 4).split("/", -1);
        JsonObject area = null;
        if (parts.length == 4) {
            for (JsonElement element : zones()) {
                if (element.getAsJsonObject().get("code").getAsString().equals(parts[2])) {
                    area = element.getAsJsonObject();
                }
            }
        }
        if (area == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        if (parts[0].equals("queryChild")) {
            JsonArray child = new JsonArray();
            for (JsonElement element : zones()) {
                if (element.getAsJsonObject().get("pid").getAsLong() == area.get("id").getAsLong()) {
                    child.add(answer(element.getAsJsonObject(), "0"));
                }
            }
            JsonObject out = new JsonObject();
            out.add("child", child);
            Exchanges.reply(ex, out);
        } else {
            Exchanges.reply(ex, answer(area, parts[3]));
        }
    }

    /** The areas at a point: the path's last two parts are x (lon) and y (lat). */
    public void addressAll(HttpExchange ex) throws IOException {
        Exchanges.read(ex);
        String[] parts = ex.getRequestURI().getPath().split("/");
        JsonArray found = new JsonArray();
        try {
            Point point = new GeometryFactory().createPoint(new Coordinate(Double.parseDouble(parts[parts.length - 2]),
                    Double.parseDouble(parts[parts.length - 1])));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement element : zones()) {
                JsonObject area = element.getAsJsonObject();
                if (!area.has("shape")) continue;
                Geometry shape = new WKTReader().read(area.get("shape").getAsString());
                if (!shape.contains(point)) continue;
                Envelope box = shape.getEnvelopeInternal();
                JsonObject hit = new JsonObject();
                hit.addProperty("name", area.get("name").getAsString());
                hit.addProperty("code", area.get("code").getAsString());
                hit.addProperty("level", area.get("level").getAsString());
                hit.addProperty("extent", box.getMinX() + "," + box.getMinY() + "," + box.getMaxX() + "," + box.getMaxY());
                hits.add(hit);
            }
            hits.sort(Comparator.comparingInt(hit -> hit.get("level").getAsInt()));
            hits.forEach(found::add);
        } catch (NumberFormatException | ParseException e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        Exchanges.reply(ex, found);
    }

    /** The area with its extent and centre, and its shape in the form asked: none (0), GeoJSON (1), WKT (2). */
    private static JsonObject answer(JsonObject area, String form) throws IOException {
        JsonObject out = area.deepCopy();
        out.remove("shape");
        JsonArray extent = new JsonArray();
        JsonArray center = new JsonArray();
        if (area.has("shape")) {
            Geometry shape;
            try {
                shape = new WKTReader().read(area.get("shape").getAsString());
            } catch (ParseException e) {
                throw new IOException(e);
            }
            Envelope box = shape.getEnvelopeInternal();
            for (double value : new double[]{box.getMinX(), box.getMinY(), box.getMaxX(), box.getMaxY()}) extent.add(value);
            center.add(box.centre().x);
            center.add(box.centre().y);
            if (form.equals("1")) out.addProperty("shape", geoJson(shape).toString());
            if (form.equals("2")) out.add("shape", area.get("shape"));
        }
        out.add("extent", extent);
        out.add("center", center);
        return out;
    }

    /** A polygon or multipolygon as a GeoJSON geometry. */
    private static JsonObject geoJson(Geometry shape) {
        JsonObject json = new JsonObject();
        json.addProperty("type", shape instanceof Polygon ? "Polygon" : "MultiPolygon");
        JsonArray polygons = new JsonArray();
        for (int i = 0; i < shape.getNumGeometries(); i++) {
            Polygon polygon = (Polygon) shape.getGeometryN(i);
            JsonArray rings = new JsonArray();
            for (int r = -1; r < polygon.getNumInteriorRing(); r++) {
                JsonArray ring = new JsonArray();
                for (Coordinate c : (r < 0 ? polygon.getExteriorRing() : polygon.getInteriorRingN(r)).getCoordinates()) {
                    JsonArray xy = new JsonArray();
                    xy.add(c.x);
                    xy.add(c.y);
                    ring.add(xy);
                }
                rings.add(ring);
            }
            polygons.add(rings);
        }
        json.add("coordinates", shape instanceof Polygon ? polygons.get(0) : polygons);
        return json;
    }

    private void levels(HttpExchange ex) throws IOException {
        Exchanges.read(ex);
        JsonElement json = Exchanges.readJson(file);
        JsonObject out = new JsonObject();
        if (json == null || !json.getAsJsonObject().has("downloadLevels")) {
            out.addProperty("retCode", 101);
            out.addProperty("message", "没有可下载的级别");
        } else {
            JsonArray levels = new JsonArray();
            json.getAsJsonObject().getAsJsonArray("downloadLevels").forEach(level -> levels.add(level.getAsString()));
            out.addProperty("retCode", 100);
            out.addProperty("downloadLevelDatas", levels.toString());
        }
        Exchanges.reply(ex, out);
    }
}
