/*
 * Stand-in for the log and feedback upload of the app's platform (app.log2.LogUploader, sent by
 * XhFeedBackActivity to ServerConfig.getUploadLogUrl(), which app_settings.conf's
 * "platform_service_url" points at) and of its behaviour log (app.backup2.LogUploader, and the
 * stand-volume module's UploadLogUtil at "accumulation_service_url"), run on this machine.
 *   POST /foss/foss-service/app/v1/uploadAppLog  (multipart: systemCode, token, userId, userName,
 *        userPhone, logContent, adjunctName, file) -> {"success": true, "code": 1000, "msg": ""}
 *   POST /foss/foss-service/userBehaviorLog/v1/add  (a JSON record) -> {"code": "1000", "msg": ""};
 *        each record is added as one line to behavior.log in the folder
 * Each upload is kept in its own folder under the system property "feedback.dir" (default
 * ./feedback): the sent file under its own name and the text fields in fields.json. An upload
 * without a file answers {"success": false, "code": 1001, ...}.
 */
package servers.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import servers.Exchanges;

public class FeedbackServer {
    private final File dir;
    private final AtomicInteger count = new AtomicInteger();

    public FeedbackServer(File dir) {
        this.dir = dir;
    }

    public void mount(HttpServer server) {
        server.createContext("/foss/foss-service/app/v1/uploadAppLog", this::uploadLog);
        server.createContext("/foss/foss-service/userBehaviorLog/v1/add", this::behaviorLog);
    }

    private synchronized void behaviorLog(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        dir.mkdirs();
        Files.write(new File(dir, "behavior.log").toPath(), (r.json + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        JsonObject out = new JsonObject();
        out.addProperty("code", "1000");
        out.addProperty("msg", "");
        Exchanges.reply(ex, out);
    }

    private void uploadLog(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        JsonObject out = new JsonObject();
        byte[] file = r.files.get("file");
        if (file == null) {
            out.addProperty("success", false);
            out.addProperty("code", 1001);
            out.addProperty("msg", "没有收到日志文件");
            Exchanges.reply(ex, out);
            return;
        }
        File folder = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + count.incrementAndGet());
        folder.mkdirs();
        Files.write(new File(folder, new File(r.fileNames.get("file")).getName()).toPath(), file);
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> field : r.fields.entrySet()) {
            fields.addProperty(field.getKey(), field.getValue());
        }
        Exchanges.writeJson(new File(folder, "fields.json"), fields);
        out.addProperty("success", true);
        out.addProperty("code", 1000);
        out.addProperty("msg", "");
        Exchanges.reply(ex, out);
    }
}
