/*
 * Stand-in for the server that the stand-volume module fetches its volume-model parameter files
 * from (com.dradavo.accumulation.base.manager.VolModelManager, after sign-in), run on this machine:
 * it serves the files of a folder (the system property "volmodels.dir", default ./volmodels) as
 *   GET /resources/lcb/volmodels/<file>
 * where volmodel.version ({"version": "...", "fileName": "..."}) names the current parameter file
 * beside it. A file the folder doesn't hold answers 404. app_settings.conf's
 * "volume_model_service_url" points the app at it.
 */
package servers.volmodels;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import servers.Exchanges;

public class VolumeModelServer {
    static final String PATH = "/resources/lcb/volmodels/";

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
