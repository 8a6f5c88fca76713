/*
 * Stand-in for the online tile service that app_tilelist.schema names (mapServiceUrl
 * http://127.0.0.1:8090/tiles/{z}/{x}/{y}.png), run on this machine: it serves the tile files of a
 * folder laid out as <z>/<x>/<y>.png (the folder is the system property "tiles.dir", default
 * ./tiles). A tile that the folder doesn't hold answers 404, as a tile service does off its extent.
 * It also answers the online-layer list of the data manager (app.backup2.OnlineTileLoader, POST
 * <service>/map/getOnlineLayers.do with the tile-service account's token as Authorization):
 * {"success": true, "datas": {"services": [...]}} with the services of the folder's services.json
 * (the form of app_tilelist.schema), "datas": null without one, and {"success": false, "code":
 * "1055"} for a token that is not a signed-in tile-service account's.
 */
package servers.tiles;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.function.Predicate;

import servers.Exchanges;

public class TileServer {
    public static final String ONLINE_LAYERS = "/map/getOnlineLayers.do";

    private final File dir;
    private final Predicate<String> signedIn;

    /** @param signedIn tells whether a token belongs to a signed-in tile-service account */
    public TileServer(File dir, Predicate<String> signedIn) {
        this.dir = dir;
        this.signedIn = signedIn;
    }

    public void mount(HttpServer server) {
        server.createContext("/tiles/", this::tile);
    }

    public void onlineLayers(HttpExchange ex) throws IOException {
        Exchanges.read(ex);
        JsonObject out = new JsonObject();
        if (!signedIn.test(ex.getRequestHeaders().getFirst("Authorization"))) {
            out.addProperty("success", false);
            out.addProperty("code", "1055");
        } else {
            JsonElement services = Exchanges.readJson(new File(dir, "services.json"));
            out.addProperty("success", true);
            out.add("datas", services == null ? JsonNull.INSTANCE : services);
        }
        Exchanges.reply(ex, out);
    }

    private void tile(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/tiles/".length()).split("/");
        File file = null;
        if (parts.length == 3 && parts[0].matches("\\d+") && parts[1].matches("\\d+") && parts[2].matches("\\d+\\.(png|jpg)")) {
            file = new File(new File(new File(dir, parts[0]), parts[1]), parts[2]);
        }
        Exchanges.sendFile(ex, file, file != null && file.getName().endsWith(".jpg") ? "image/jpeg" : "image/png");
    }
}
