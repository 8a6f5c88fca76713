/*
 * Wraps the zone web service behind one eagerly created singleton that shares a lazily built
 * OkHttpClient. Query URLs are getBaseUrl plus a path template formatted with the service id and a
 * zone code. requestText performs the blocking GET and returns the body or "", appending any error
 * to a caller-supplied message list. The parsers turn that text into TreeNode lists, a
 * DivisionNode level or a WGS84 Geometry2. Blocking work runs off the main thread in AsyncTask or
 * ProgressTask, with results handed to callbacks. fetchCurrentZone caches the logged-in user's
 * zone and the server's downloadable levels in fields that getCurrentZone and containsLevel read.
 */
package app.filter;

import app.util.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.backup2.ServerConfig;
import app.download.DataListener;
import app.division.picker.DivisionNode;
import app.geometry.Geometry2;
import app.map.render.MapGeometryUtils;
import cn.dradavo.mapzone.login.bean.LoginInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import com.lorvetec.api.geometry.mzConverter;
import com.lorvetec.api.geometry.mzGeometry;
import tree.TreeNode;
import layer.Projection;
import task.ProgressTask;
import task.TaskCallback;
import config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端 API 包装
 */
public class ZoneRemoteService {

    private static ZoneRemoteService instance = new ZoneRemoteService();
    /**
     * Each template takes two %s values, filled in order with the service id and the zone code.
     * The fields are public and mutable, so a change affects every later query.
     */
    public static String childQueryPath;
    public static String shapeQueryPath;
    public static String levelQueryPath;
    public static String codeQueryPath;
    public static int pendingCount = 0;
    public static int loadedCount = 0;

    /**
     * Built on first use by getHttpClient; every request in this class goes through it.
     */
    private OkHttpClient httpClient;

    /**
     * The logged-in user's zone. It is cleared when the login zone code no longer matches, and
     * left null after any failed load so that the next fetch retries.
     */
    private TreeNode currentZone;
    /**
     * Null until fetchDownloadLevels succeeds, then replaced as a whole. A failed fetch leaves the
     * previous array in place.
     */
    private int[] downloadableLevels;

    static {
        childQueryPath = "/zq/queryChild/%s/%s/0";
        shapeQueryPath = "/zq/queryByCode/%s/%s/2";
        levelQueryPath = "/zq/queryByCode/%s/%s/0";
        codeQueryPath = "/zq/queryByCode/%s/%s/0";
    }


    /**
     * A null context path is treated as "". No separator is inserted between server address and
     * path, so the path supplies its own leading slash if one is needed.
     */
    private static String getBaseUrl() {
        String projectName = AppConfig.getInstance().getServiceId();
        TextUtils.isEmpty(projectName);
        String contextPath = AppConfig.getInstance().getServicePath();
        if (contextPath == null) {
            contextPath = "";
        }

        return "http://" + ServerConfig.getServerAddress() + contextPath;
    }

    /**
     * Returns null when the body is empty or any parsing step throws. It returns an empty list
     * when the body is valid but has no "child" array. In each child, name is optional, a missing
     * code aborts the whole list, and level, id and pid default to 0.
     */
    private List<TreeNode> queryChildZones(String code, List<String> messages) {
        String queryUrl = getBaseUrl() + childQueryPath;
        String projectName = AppConfig.getInstance().getServiceId();

        queryUrl = String.format(queryUrl, projectName, code);

        List<TreeNode> result = null;
        String jsonText = requestText(queryUrl, messages);

        if (!TextUtils.isEmpty(jsonText)) {
            try {
                // Created before parsing so that a body without "child" yields an empty list
                // rather than null.
                result = new ArrayList<>();

                JSONObject root = new JSONObject(jsonText);
                if (root.has("child")) {
                    JSONArray childArray = root.getJSONArray("child");
                    int size = childArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject json = childArray.getJSONObject(i);
                        String levelName = "";
                        if (json.has("name")) {
                            levelName = json.getString("name");
                        }

                        String levelCode = json.getString("code");
                        int levelIndex = optInt(json, "level");
                        long levelId = optLong(json, "id");
                        long levelPid = optLong(json, "pid");

                        TreeNode levelLayer = new TreeNode(levelId, levelPid, levelCode, levelName, levelIndex);
                        result.add(levelLayer);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any nodes parsed before the failure are discarded.
                result = null;

                messages.add("json 解析出错：" + Log.getStackTraceString(e));
            }
        }
        return result;
    }

    //获取服务端可下载级别
    private void fetchDownloadLevels(List<String> messages) {
        OkHttpClient okHttpClient = ZoneRemoteService.getInstance().getHttpClient();
        FormBody body = new FormBody.Builder().build();
        Call call = okHttpClient.newCall(new Request.Builder()
                .url("http://" + ServerConfig.getServerAddress() + "/dataSyncService/projectdata/getDownloadLevelDatas/"
                        + ServerConfig.getDataProjectName()).post(body)
                .build());
        Response response = null;
        try {
            response = call.execute();
            if (response.code() == 200) {
                InputStream inputStream = response.body().byteStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024 * 10];
                int readCount = 0;
                while (-1 != (readCount = inputStream.read(buffer))) {
                    outputStream.write(buffer, 0, readCount);
                    outputStream.flush();
                }

                String text = outputStream.toString("utf-8");
                JSONObject retObj = new JSONObject(text);
                int retCode = retObj.getInt("retCode");

                if (retCode == 100) {
                    String downloadLevelDatas = retObj.getString("downloadLevelDatas");

                    JSONArray items = new JSONArray(downloadLevelDatas);
                    downloadableLevels = new int[items.length()];
                    for (int i = 0; i < items.length(); i++) {
                        downloadableLevels[i] = Integer.parseInt(items.getString(i));
                    }
                } else {
                    messages.add("获取可下载级别失败：" + retObj.getString("message"));
                }
            } else {
                messages.add("获取可下载级别失败：code=" + response.code());
            }
        } catch (IOException e) {
            e.printStackTrace();
            messages.add("获取可下载级别失败：" + e.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            messages.add("获取可下载级别失败：" + e.toString());
        } finally {
            // Closing in finally releases the connection whether parsing succeeds or throws.
            if (response != null) {
                response.close();
            }
        }


    }

    /**
     * Reads the value as a string, so both "3" and 3 give 3. A missing key, an empty string or a
     * JSONException gives 0.
     */
    private int optInt(JSONObject json, String key) {
        int value = 0;
        if (json.has(key)) {
            try {
                String item = json.getString(key);
                if (!TextUtils.isEmpty(item)) {
                    value = Integer.parseInt(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Same rules as optInt but parsed to long, so a missing or empty id or pid becomes 0.
     */
    private long optLong(JSONObject json, String key) {
        long value = 0;
        if (json.has(key)) {
            try {
                String item = json.getString(key);
                if (!TextUtils.isEmpty(item)) {
                    value = Long.parseLong(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Performs a blocking GET, so it must not run on the main thread. A non-200 status or an
     * IOException returns "" and adds exactly one message. Callers treat an empty result as
     * failure.
     */
    private String requestText(String fullUrl, List<String> messages) {
        OkHttpClient client = ZoneRemoteService.getInstance().getHttpClient();
        Call call;
        call = client.newCall(new Request.Builder().url(fullUrl).addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36").build());

        String text = "";
        Response response = null;
        try {
            response = call.execute();
            if (response.code() == 200) {
                InputStream inputStream = response.body().byteStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024 * 10];
                int readCount = 0;
                while (-1 != (readCount = inputStream.read(buffer))) {
                    outputStream.write(buffer, 0, readCount);
                    outputStream.flush();
                }

                text = outputStream.toString("utf-8");
                Logger.info("获取政区图形： 网络请求成功：" + text);
            } else {
                String message;
                // The message ends with "。" when the status has no reason phrase, and otherwise
                // with a comma followed by the reason.
                if (TextUtils.isEmpty(response.message())) {
                    message = "。";
                } else {
                    message = "," + response.message();
                }
                Logger.info("获取政区图形： 网络请求失败：url=" + fullUrl + "; code=" + response.code() + "; message =" + message);
                messages.add("连接服务器失败：code=" + response.code() + message);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.info("获取政区图形： 网络请求异常：" + Log.getStackTraceString(e));
            messages.add("发送网络请求失败：" + e.toString());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return text;
    }

    /**
     * Returns null when the body is empty, the shape is missing or literally "null", the WKT
     * cannot be parsed, or the JSON is malformed. Each case except the empty body adds its own
     * message.
     */
    private Geometry2 queryZoneShape(String code, String name, List<String> messages) {

        String queryUrl = getBaseUrl() + shapeQueryPath;
        String projectName = AppConfig.getInstance().getServiceId();

        queryUrl = String.format(queryUrl, projectName, code);

        Logger.info("获取政区图形：url = " + queryUrl);

        Geometry2 geometry2 = null;
        String requestText = requestText(queryUrl, messages);

        if (TextUtils.isEmpty(requestText)) {
            return geometry2;
        }

        JSONObject root;
        try {
            root = new JSONObject(requestText);
            requestText = root.getString("shape");
            // getString renders a JSON null as the text "null", which is why that literal is
            // checked alongside a real null.
            if (requestText == null || requestText.trim().equalsIgnoreCase("null")) {
                Logger.info("获取政区图形：图形解析失败：shape 节点为空 " + requestText);
                messages.add(name + "(" + code + ")" + "获取图形失败 : WKT 内容为空");
                return geometry2;
            }

            // Whitespace between ")" "," "(" is collapsed, and a " 0" just before a comma or
            // closing parenthesis is dropped, so "POLYGON ((1 2 0, 3 4 0))" becomes "POLYGON ((1
            // 2, 3 4))".
            requestText = requestText.replaceAll("\\)\\s*,\\s*\\(", "),(");
            requestText = requestText.replaceAll("\\s+0,", ",");
            requestText = requestText.replaceAll("\\s+0\\)", ")");

            mzGeometry wkt = mzConverter.fromWKT(requestText);
            if (wkt == null) {
                messages.add(name + "(" + code + ")" + "获取图形失败 : WKT 转 geometry 失败");
                return geometry2;
            }
            // The SRID on the raw geometry and the spatial reference on the wrapper are both set
            // to WGS84, so later projection sees consistent coordinates.
            Projection wgs84 = Projection.newWgs84();
            wkt.setSRID(wgs84.getCode());
            geometry2 = MapGeometryUtils.wrapGeometry(wkt);
            geometry2.setSpatialReference(wgs84);
        } catch (JSONException e) {
            e.printStackTrace();
            messages.add(name + "(" + code + ")获取图形失败: 服务器返回的数据存在错误 ：" + e.toString());
        }
        return geometry2;
    }

    /**
     * 获取当前登录用户所属政区的详细信息
     */
    @SuppressLint("StaticFieldLeak")
    private void loadCurrentZone(List<String> messages) {
        // The login zone code is read before the login check and is compared with the cached
        // node's name. A case-insensitive match returns at once; otherwise the cache is dropped
        // and reloaded.
        String code = LoginSet.tileLogin.getLoginInfo().getZqcode();
        if (currentZone != null) {
            if (code.equalsIgnoreCase(currentZone.getName())) {
                return;
            } else {
                currentZone = null;
            }

        }
        TreeNode layer = null;
        if (!LoginSet.tileLogin.isLogin()) {
            //提示用户登录
            messages.add("请登录后在进行当前操作。");
            return;
        }

        try {
            String queryUrl = getBaseUrl() + codeQueryPath;
            String projectName = AppConfig.getInstance().getServiceId();
            queryUrl = String.format(queryUrl, projectName, code);

            String jsonText = requestText(queryUrl, messages);
            if (!TextUtils.isEmpty(jsonText)) {

                JSONObject root = new JSONObject(jsonText);
                String levelName = "";
                if (root.has("name")) {
                    levelName = root.getString("name");
                }

                String levelCode = root.getString("code");
                int levelIndex = optInt(root, "level");
                long levelId = optLong(root, "id");
                long levelPid = optLong(root, "pid");

                // Missing level, id or pid become 0 through optInt and optLong, while a missing
                // code throws and lands in the catch.
                layer = new TreeNode(levelId, levelPid, levelCode, levelName, levelIndex);
            } else {
                messages.add("获取用户政区信息失败：服务器返回为空。");

            }
        } catch (Exception e) {
            e.printStackTrace();
            messages.add("获取用户政区信息失败：" + e.toString());
        }
        // Runs after success or failure, so any error leaves currentZone null.
        currentZone = layer;
    }

    public void fetchCurrentZone(MessageCallback callback) {
        // When both caches are filled, the callback gets an empty message list synchronously and
        // no request is made.
        if (currentZone != null && downloadableLevels != null) {
            if (callback != null) {
                callback.onMessages(new ArrayList<>());
            }
            return;
        }

        new AsyncTask<Object, Object, String>() {
            List<String> messages;

            @Override
            protected String doInBackground(Object... objects) {
                messages = new ArrayList<>();
                // The zone is loaded before the levels, each adding its own messages.
                // onPostExecute then hands the combined list to the callback on the main thread,
                // and an empty list means both steps succeeded.
                loadCurrentZone(messages);
                fetchDownloadLevels(messages);
                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (callback != null) {
                    callback.onMessages(messages);
                }
            }
        }.execute();


    }

    /**
     * 获取政区图形
     */
    public void queryShapeAsync(Context context, String code, String name, ShapeCallback callback) {
        // The shape is fetched in doingOperate. A null result becomes onFailure(-1, ...) carrying
        // only the first collected message, and a Geometry2 goes to onShape. Nothing is reported
        // when the callback is null.
        new ProgressTask(context, "获取政区图形中……", new TaskCallback() {

            private List<String> messages;

            @Override
            public Object doingOperate() {
                messages = new ArrayList<>();
                return queryZoneShape(code, name, messages);
            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                if (callback == null) {
                    return false;
                }
                if (result == null || !(result instanceof Geometry2)) {
                    String content = "";
                    if (messages.size() > 0) {
                        content = messages.get(0);
                    }
                    callback.onFailure(-1, "政区(" + code + ")获取图形失败:" + content);
                } else {
                    callback.onShape((Geometry2) result);
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {

            }
        }).execute();
    }

    /**
     * Never returns null. A failed request or bad JSON yields a node with level 0, and id and pid
     * are always -1. For example, a body {"level":2} gives level 2 for the given code and name.
     */
    public DivisionNode queryZoneLayer(String code, String name, List<String> messages) {
        DivisionNode layer = new DivisionNode(-1, -1, code, name, 0);

        String queryUrl = getBaseUrl() + levelQueryPath;
        String projectName = AppConfig.getInstance().getServiceId();

        queryUrl = String.format(queryUrl, projectName, code);

        String requestText = requestText(queryUrl, messages);
        if (TextUtils.isEmpty(requestText)) {
            return layer;
        }
        JSONObject root;
        try {
            root = new JSONObject(requestText);
            int level = root.getInt("level");
            layer = new DivisionNode(-1, -1, code, name, level);
        } catch (JSONException e) {
            e.printStackTrace();
            messages.add(name + "(" + code + ")获取图形失败: 服务器返回的数据存在错误 ：" + e.toString());
        }
        return layer;
    }

    /**
     * 获取政区子级列表
     */
    public void queryChildrenAsync(Context context, String code, String name, DataListener listener) {
        // A null result, from a failed request or a parse error, goes to onFailure with the first
        // message. Any list, including an empty one, goes to onDataLoaded.
        new ProgressTask(context, "获取子级列表中……", new TaskCallback() {

            private List<String> messages;

            @Override
            public Object doingOperate() {
                messages = new ArrayList<>();
                return queryChildZones(code, messages);
            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                if (listener == null) {
                    return false;
                }
                if (result == null) {
                    String content = "";
                    if (messages.size() > 0) {
                        content = messages.get(0);
                    }
                    listener.onFailure(name + "(" + code + ")获取子级列表失败:" + content);
                } else {
                    // The cast holds because doingOperate only returns queryChildZones output.
                    listener.onDataLoaded((List<TreeNode>) result);
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {

            }
        }).execute();
    }

    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * Drops the cached zone when the login code changed, then refetches without a callback. If the
     * zone is still cached and the levels are loaded, fetchCurrentZone returns immediately.
     */
    public void refreshCurrentZone() {
        if (currentZone != null) {
            LoginInfo loginInfo = LoginSet.tileLogin.getLoginInfo();
            if (loginInfo != null && !currentZone.getName().equalsIgnoreCase(loginInfo.getZqcode())) {
                currentZone = null;
            }

        }
        fetchCurrentZone(null);
    }

    /**
     * Returns false until the levels have loaded or when the list is empty; otherwise it scans
     * linearly, so a level of 3 with levels {1, 3} returns true.
     */
    public boolean containsLevel(int level) {
        if (downloadableLevels == null || downloadableLevels.length == 0) {
            return false;
        }
        for (int downloadLevel : downloadableLevels) {
            if (downloadLevel == level) {
                return true;
            }
        }
        return false;
    }

    public static ZoneRemoteService getInstance() {
        return instance;
    }

    public TreeNode getCurrentZone() {
        return currentZone;
    }

    /**
     * queryShapeAsync always passes -1 as pos to onFailure.
     */
    public interface ShapeCallback {
        void onShape(Geometry2 geometry2);

        void onFailure(int pos, String message);
    }

    /**
     * An empty list signals success, whether from cached data or from a background load with no
     * errors.
     */
    public interface MessageCallback {
        void onMessages(List<String> messages);
    }
}
