/*
 * Stand-in for the data service that upload, download and the cloud schemes talk to
 * (app.download.ProjectDataSync, app.backup2.MissionApi, app.backup2.TransferManager and the
 * screens that list schemes, scopes and missions), run on this machine at the address
 * app_settings.conf's user_service_ip names, under <service>/ (ServerConfig.defaultServiceName,
 * "AppService" by default). It keeps its data in the folder "transfer.dir" (default ./transfer):
 *   schemes.json  the schemes on offer, written by whoever runs it:
 *                 [{"schemeID", "schemeName", "createTime", "enable", "package": "<zip in schemes/>",
 *                   "topScopeCodes": [{"lableName", "subScopes": [{"scopeCode", "scopeID",
 *                   "scopeName", "subScopes": [...]}]}]}]
 *   schemes/      each scheme's data package, the project a download of that scheme gets
 *   missions.json the missions made by downloads (kept by the server)
 *   uploads/<project>/<worker>.zip  every package uploaded, kept as sent
 *   adjunct/<folder>/<name>         attachments uploaded, served back by downloadAdjunct.do
 *   dataconfig/<name>.zip           data-configuration packages (app.fileutil.DataConfigUpdater
 *                                   fetches <service>/dataconfig/<name>.zip), put there by hand
 * Answers are {"code": "100", "message": "", "data": ...}; another code with a message on error.
 *   GET  v1/schemes.do                  -> data: the schemes (without their scopes)
 *   GET  v1/scheme_info.do scheme_id    -> data: the scheme
 *   POST v1/scope.do scheme_id, scope   -> data: {"subScopes": [...]} of that scope (by scopeID)
 *   POST v1/getMissionIdBySchemeAndScopes.do scheme_id, scopes -> data: {"missionID"} ("" if none)
 *   POST v1/missions.do scheme_id       -> data: [mission]
 *   POST v1/mission_info.do mission_id  -> data: mission (enableUpload, enableDownload...)
 *   POST v1/create_project_by_scheme.do scheme_id, project_name, scopes -> data: {projectID,
 *        workerID, missionID}; the worker's result is the scheme's package
 *   POST v1/create_project_by_mission.do mission_id, project_name -> data: {projectID, workerID}
 *   POST v1/upload.do project_id, file  -> data: {workerID}; the package is kept under uploads/
 *   POST v1/get_progress.do worker_id   -> data: {state: FINISHED|FAILED, percent}
 *   POST v1/download.do worker_id       -> the worker's package (a download's project, or an upload)
 *   POST uploadFile.do fileHash, file, adjunctPath -> {"success": true, "code": "1000"}
 *   POST downloadAdjunct.do mzguid, folder, name  -> the attachment
 * Every call but downloadAdjunct.do needs the token of a signed-in account ("token" field or
 * Authorization header) when a sign-in stand-in is given; the work is done at once, so a worker
 * is FINISHED when it is made.
 */
package servers.transfer;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import servers.Exchanges;

public class TransferServer {
    private final File dir;
    private final Predicate<String> signedIn;
    private final Map<String, File> workers = new ConcurrentHashMap<>();
    private static final List<String> CALLS = Arrays.asList("v1/schemes.do", "v1/scheme_info.do", "v1/scope.do",
            "v1/getMissionIdBySchemeAndScopes.do", "v1/missions.do", "v1/mission_info.do", "v1/create_project_by_scheme.do",
            "v1/create_project_by_mission.do", "v1/upload.do", "v1/get_progress.do", "v1/download.do", "uploadFile.do",
            "downloadAdjunct.do");

    /** @param signedIn tells whether a token belongs to a signed-in account */
    public TransferServer(File dir, Predicate<String> signedIn) {
        this.dir = dir;
        this.signedIn = signedIn;
    }

    /**
     * Answers a path that ends in one of the calls above, whatever service prefix it has (the
     * server's catch-all handler hands it every path no other stand-in holds); others get 404.
     */
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String call = path.contains("/v1/") ? path.substring(path.lastIndexOf("/v1/") + 1) : path.substring(path.lastIndexOf('/') + 1);
        Exchanges.Request r = Exchanges.read(ex);
        if (path.contains("/dataconfig/")) {
            Exchanges.sendFile(ex, safe(new File(dir, "dataconfig"), call), "application/zip");
            return;
        }
        if (!CALLS.contains(call)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        if (call.equals("downloadAdjunct.do")) {
            Exchanges.sendFile(ex, safe(new File(new File(dir, "adjunct"), r.get("folder")), r.get("name")), "application/octet-stream");
            return;
        }
        String token = r.get("token").isEmpty() ? nonNull(ex.getRequestHeaders().getFirst("Authorization")) : r.get("token");
        if (!signedIn.test(token)) {
            Exchanges.reply(ex, fail("106", "用户未登录或登录已失效"));
            return;
        }
        if (call.equals("v1/download.do")) {
            File file = workers.get(r.get("worker_id"));
            Exchanges.sendFile(ex, file, "application/zip");
            return;
        }
        Exchanges.reply(ex, answer(call, r));
    }

    private synchronized JsonObject answer(String call, Exchanges.Request r) throws IOException {
        switch (call) {
            case "v1/schemes.do": {
                JsonArray list = new JsonArray();
                for (JsonElement scheme : schemes()) {
                    JsonObject item = scheme.getAsJsonObject().deepCopy();
                    item.remove("topScopeCodes");
                    list.add(item);
                }
                return ok(list);
            }
            case "v1/scheme_info.do": {
                JsonObject scheme = scheme(r.get("scheme_id"));
                return scheme == null ? fail("101", "方案不存在") : ok(scheme);
            }
            case "v1/scope.do": {
                JsonObject scheme = scheme(r.get("scheme_id"));
                String scopeId = Exchanges.parse(r.get("scope")).getAsJsonObject().get("scopeID").getAsString();
                JsonObject scope = scheme == null ? null : findScope(scheme.getAsJsonArray("topScopeCodes"), scopeId);
                if (scope == null) return fail("102", "范围不存在");
                JsonObject data = new JsonObject();
                data.add("subScopes", scope.has("subScopes") ? scope.get("subScopes") : new JsonArray());
                return ok(data);
            }
            case "v1/getMissionIdBySchemeAndScopes.do": {
                JsonObject data = new JsonObject();
                JsonObject mission = missionOf(r.get("scheme_id"), r.get("scopes"));
                data.addProperty("missionID", mission == null ? "" : mission.get("missionID").getAsString());
                return ok(data);
            }
            case "v1/missions.do": {
                JsonArray list = new JsonArray();
                for (JsonElement mission : missions()) {
                    if (mission.getAsJsonObject().get("schemeID").getAsString().equals(r.get("scheme_id"))) list.add(mission);
                }
                return ok(list);
            }
            case "v1/mission_info.do": {
                JsonObject mission = mission(r.get("mission_id"));
                return mission == null ? fail("103", "任务不存在") : ok(mission);
            }
            case "v1/create_project_by_scheme.do": {
                JsonObject scheme = scheme(r.get("scheme_id"));
                if (scheme == null) return fail("101", "方案不存在");
                JsonObject mission = missionOf(r.get("scheme_id"), r.get("scopes"));
                if (mission == null) {
                    mission = new JsonObject();
                    mission.addProperty("missionID", UUID.randomUUID().toString());
                    mission.addProperty("missionName", r.get("project_name"));
                    mission.addProperty("schemeID", r.get("scheme_id"));
                    mission.addProperty("scopes", r.get("scopes"));
                    mission.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    mission.addProperty("createUserID", r.get("user_id"));
                    mission.addProperty("enableDownload", 1);
                    mission.addProperty("enableUpload", 1);
                    mission.addProperty("downloadCount", 0);
                    mission.addProperty("projectID", UUID.randomUUID().toString());
                    JsonArray missions = missions();
                    missions.add(mission);
                    Exchanges.writeJson(new File(dir, "missions.json"), missions);
                }
                JsonObject data = createProject(mission);
                if (data == null) return fail("104", "方案没有数据包");
                data.addProperty("missionID", mission.get("missionID").getAsString());
                return ok(data);
            }
            case "v1/create_project_by_mission.do": {
                JsonObject mission = mission(r.get("mission_id"));
                if (mission == null) return fail("103", "任务不存在");
                if (mission.get("enableDownload").getAsInt() == 0) return fail("105", "该任务不允许下载");
                JsonObject data = createProject(mission);
                return data == null ? fail("104", "方案没有数据包") : ok(data);
            }
            case "v1/upload.do": {
                byte[] file = r.files.get("file");
                if (file == null || r.get("project_id").isEmpty()) return fail("106", "没有收到数据包");
                String worker = UUID.randomUUID().toString();
                File target = safe(new File(dir, "uploads/" + new File(r.get("project_id")).getName()), worker + ".zip");
                target.getParentFile().mkdirs();
                Files.write(target.toPath(), file);
                workers.put(worker, target);
                JsonObject data = new JsonObject();
                data.addProperty("workerID", worker);
                return ok(data);
            }
            case "v1/get_progress.do": {
                JsonObject data = new JsonObject();
                boolean done = workers.containsKey(r.get("worker_id"));
                data.addProperty("state", done ? "FINISHED" : "FAILED");
                data.addProperty("percent", done ? "100" : "0");
                data.addProperty("detailMessage", "");
                JsonObject out = ok(data);
                if (!done) out.addProperty("message", "没有这个任务");
                return out;
            }
            case "uploadFile.do": {
                byte[] file = r.files.get("file");
                JsonObject out = new JsonObject();
                if (file == null || !md5(file).equalsIgnoreCase(r.get("fileHash"))) {
                    out.addProperty("success", false);
                    out.addProperty("code", "1001");
                    out.addProperty("message", file == null ? "没有收到文件" : "文件校验失败");
                    return out;
                }
                File target = safe(new File(new File(dir, "adjunct"), r.get("adjunctPath")), new File(r.fileNames.get("file")).getName());
                target.getParentFile().mkdirs();
                Files.write(target.toPath(), file);
                out.addProperty("success", true);
                out.addProperty("code", "1000");
                return out;
            }
            default:
                return fail("404", "未知接口：" + call);
        }
    }

    /** A worker whose result is the package of the mission's scheme. */
    private JsonObject createProject(JsonObject mission) throws IOException {
        JsonObject scheme = scheme(mission.get("schemeID").getAsString());
        File pack = scheme == null || !scheme.has("package") ? null : safe(new File(dir, "schemes"), scheme.get("package").getAsString());
        if (pack == null || !pack.isFile()) return null;
        String worker = UUID.randomUUID().toString();
        workers.put(worker, pack);
        mission.addProperty("downloadCount", mission.get("downloadCount").getAsInt() + 1);
        JsonArray missions = missions();
        for (int i = 0; i < missions.size(); i++) {
            if (missions.get(i).getAsJsonObject().get("missionID").equals(mission.get("missionID"))) missions.set(i, mission);
        }
        Exchanges.writeJson(new File(dir, "missions.json"), missions);
        JsonObject data = new JsonObject();
        data.addProperty("projectID", mission.get("projectID").getAsString());
        data.addProperty("workerID", worker);
        return data;
    }

    private JsonArray schemes() throws IOException {
        JsonElement json = Exchanges.readJson(new File(dir, "schemes.json"));
        return json == null ? new JsonArray() : json.getAsJsonArray();
    }

    private JsonObject scheme(String id) throws IOException {
        for (JsonElement scheme : schemes()) {
            if (scheme.getAsJsonObject().get("schemeID").getAsString().equals(id)) return scheme.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject findScope(JsonArray scopes, String scopeId) {
        if (scopes == null) return null;
        for (JsonElement element : scopes) {
            JsonObject scope = element.getAsJsonObject();
            if (scope.has("scopeID") && scope.get("scopeID").getAsString().equals(scopeId)) return scope;
            JsonObject found = findScope(scope.has("subScopes") ? scope.getAsJsonArray("subScopes") : null, scopeId);
            if (found != null) return found;
        }
        return null;
    }

    private JsonArray missions() throws IOException {
        JsonElement json = Exchanges.readJson(new File(dir, "missions.json"));
        return json == null ? new JsonArray() : json.getAsJsonArray();
    }

    private JsonObject mission(String id) throws IOException {
        for (JsonElement mission : missions()) {
            if (mission.getAsJsonObject().get("missionID").getAsString().equals(id)) return mission.getAsJsonObject();
        }
        return null;
    }

    private JsonObject missionOf(String schemeId, String scopes) throws IOException {
        for (JsonElement mission : missions()) {
            JsonObject m = mission.getAsJsonObject();
            if (m.get("schemeID").getAsString().equals(schemeId) && m.get("scopes").getAsString().equals(scopes)) return m;
        }
        return null;
    }

    /** A file of a folder, refusing names that climb out of it. */
    private static File safe(File folder, String name) throws IOException {
        File file = new File(folder, name).getCanonicalFile();
        return file.getPath().startsWith(folder.getCanonicalPath() + File.separator) ? file : null;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", "100");
        out.addProperty("message", "");
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return out;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return out;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
