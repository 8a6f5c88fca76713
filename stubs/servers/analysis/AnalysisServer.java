/*
 * Stand-in for the forest/grass analysis service of the app's platform, run on this machine: the
 * submissions of 林草分析 (cn.dradavo.mapzone.view.AnalysisPanel, to
 * ServerConfig.getForestryQueryUrl()) and the page of analyses that FenXiActivity opens
 * (ServerConfig.getAnalysisListUrl()); both are built on the platform address that
 * app_settings.conf's "platform_service_url" points at. A plain stand-in: the imagery is not
 * analysed; it keeps each submission and lists them.
 *   POST /base/api/forestry-analysis-service/api/forestryQuery/create  (JSON: namespace, userid,
 *        location, types, geom as WKT) -> {"code": "1000", "msg": "", "data": <number>}; a geom that
 *        is no polygon -> {"code": "1001", "msg": ...}. Each submission is kept, in order, with its
 *        area in hectares (for lon/lat on an equal-area sinusoidal grid, else in the units as
 *        metres), in the JSON file of the system property "analysis.file" (default ./analysis.json).
 *   GET  /base/forestry-analysis/page/mobile/  -> an HTML page listing the submissions it holds
 *        (the page's own route and query, after '#', stay with the browser).
 */
package servers.analysis;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygonal;
import org.locationtech.jts.io.WKTReader;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import servers.Exchanges;

public class AnalysisServer {
    static final String CREATE = "/base/api/forestry-analysis-service/api/forestryQuery/create";
    static final String PAGE = "/base/forestry-analysis/page/mobile/";
    static final double EARTH_RADIUS = 6371007.2;

    private final File file;

    public AnalysisServer(File file) {
        this.file = file;
    }

    public void mount(HttpServer server) {
        server.createContext(CREATE, this::create);
        server.createContext(PAGE, this::page);
    }

    private synchronized void create(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        JsonObject out = new JsonObject();
        Geometry geom;
        try {
            geom = new WKTReader().read(r.get("geom"));
        } catch (Exception e) {
            geom = null;
        }
        if (!(geom instanceof Polygonal)) {
            out.addProperty("code", "1001");
            out.addProperty("msg", "没有收到分析图形");
            Exchanges.reply(ex, out);
            return;
        }
        JsonArray held = submissions();
        JsonObject item = new JsonObject();
        item.addProperty("id", held.size() + 1);
        item.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        item.addProperty("userid", r.get("userid"));
        item.addProperty("location", r.get("location"));
        item.addProperty("area", Math.round(hectares(geom) * 100) / 100.0);
        item.add("types", r.json.has("types") ? r.json.get("types") : new JsonArray());
        item.addProperty("geom", r.get("geom"));
        held.add(item);
        Exchanges.writeJson(file, held);
        out.addProperty("code", "1000");
        out.addProperty("msg", "");
        out.addProperty("data", held.size());
        Exchanges.reply(ex, out);
    }

    private void page(HttpExchange ex) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>林草分析</title></head><body>"
                + "<h3>林草分析</h3><table border=\"1\"><tr><th>序号</th><th>提交时间</th><th>位置</th><th>面积(公顷)</th><th>分析类型</th><th>图形</th></tr>");
        for (JsonElement element : submissions()) {
            JsonObject item = element.getAsJsonObject();
            StringBuilder types = new StringBuilder();
            for (JsonElement type : item.getAsJsonArray("types")) types.append(types.length() == 0 ? "" : "、").append(type.getAsString());
            html.append("<tr>");
            for (String cell : new String[]{item.get("id").getAsString(), item.get("time").getAsString(), item.get("location").getAsString(),
                    item.get("area").getAsString(), types.toString(), item.get("geom").getAsString()}) {
                html.append("<td>").append(cell.replace("&", "&amp;").replace("<", "&lt;")).append("</td>");
            }
            html.append("</tr>");
        }
        byte[] bytes = html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonArray submissions() throws IOException {
        JsonElement json = Exchanges.readJson(file);
        return json == null ? new JsonArray() : json.getAsJsonArray();
    }

    /** Lon/lat (every point within ±180, ±90) are put on the sinusoidal grid, which keeps areas. */
    private static double hectares(Geometry geom) {
        boolean lonLat = true;
        for (Coordinate c : geom.getCoordinates()) lonLat &= Math.abs(c.x) <= 180 && Math.abs(c.y) <= 90;
        if (lonLat) {
            geom = geom.copy();
            geom.apply((Coordinate c) -> {
                c.x = EARTH_RADIUS * Math.toRadians(c.x) * Math.cos(Math.toRadians(c.y));
                c.y = EARTH_RADIUS * Math.toRadians(c.y);
            });
            geom.geometryChanged();
        }
        return geom.getArea() / 10000;
    }
}
