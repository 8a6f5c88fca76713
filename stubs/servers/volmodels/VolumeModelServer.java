/*
 * Stand-in for the server that the stand-volume module fetches its volume-model parameter files
 * from (com.dradavo.accumulation.base.manager.VolModelManager, after sign-in), run on this machine:
 * it serves the files of a folder (the system property "volmodels.dir", default the data set DATA) as
 *   GET /resources/lcb/volmodels/<file>
 * where volmodel.version ("version" and "fileName", one key a line, as VolModelManager reads it)
 * names the current parameter file beside it. A file the folder doesn't hold answers 404.
 * app_settings.conf's "volume_model_service_url" points the app at it.
 * The data set in data/ is one area's model: the parameter database volmodel_14_1.db (SQLite, read
 * by the module's DAOs) holds the area 山西省 (14), its model 1401 山西省一元二元材积, two species
 * groups (1 针叶树种组: 油松 150; 2 阔叶树种组: 杨树 530) and their formulas in
 * TBVOLFORMULAINDEX, whose columns are in the module's DES3Util form:
 *   油松  one-variable 0.00007*Math.pow(D,2.45)  two-variable 0.00006*Math.pow(D,1.85)*Math.pow(H,0.95)
 *   杨树  one-variable 0.00008*Math.pow(D,2.4)   two-variable 0.00005*Math.pow(D,1.9)*Math.pow(H,0.9)
 */
package servers.volmodels;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import servers.Exchanges;

public class VolumeModelServer {
    static final String PATH = "/resources/lcb/volmodels/";
    public static final String DATA = "stubs/servers/volmodels/data";

    private final File dir;

    public VolumeModelServer(File dir) {
        this.dir = dir;
    }

    public void mount(HttpServer server) {
        server.createContext(PATH, this::file);
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PATH.length());
        File file = name.isEmpty() || name.contains("/") || name.startsWith(".") ? null : new File(dir, name);
        Exchanges.sendFile(ex, file, name.endsWith(".version") ? "application/json; charset=utf-8" : "application/octet-stream");
    }
}
