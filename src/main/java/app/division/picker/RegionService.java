/*
 * Fetches administrative-division data for a region picker: a root node, one level of children at
 * a time, and a node's boundary shape. queryChildren and loadShape build a URL from the static
 * templates and pass it to requestUrl for a blocking OkHttp GET. They then hand the body to
 * parseChildren or parseShape, and each step reports through a Result2 that carries a code, a
 * message and data. loadRoot runs buildRootRegion in a ProgressTask and caches the result in
 * rootRegion, so later calls answer at once. loadChildren is called from a ProgressTask's work
 * step because its request blocks.
 */
package app.division.picker;

import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.dradavo.mapzone.login.bean.LoginInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.lorvetec.api.geometry.mzConverter;
import com.lorvetec.api.geometry.mzGeometry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.filter.ZoneRemoteService;
import app.geometry.Geometry2;
import app.map.render.MapGeometryUtils;
import config.AppConfig;
import layer.Projection;
import task.ProgressTask;
import task.TaskCallback;

public class RegionService {

    /**
     * Both URL templates are built from host when the class loads, so assigning host later does
     * not change them.
     */
    public static String host = "regions.example";
    private static volatile RegionService instance;
    /**
     * queryChildren fills the {id}, {mode} and {type} placeholders with plain String.replace, so
     * the values are inserted without escaping.
     */
    public static String childUrlTemplate = "http://" + host + "/web-ws/ws/rest/zq/queryChild/{id}/{mode}/{type}";
    /**
     * In loadShape, {code} gets the node's code and {type} gets typeCode.
     */
    public static String codeUrlTemplate = "http://" + host + "/web-ws/ws/rest/zq/queryByCode/{code}/{type}";

    /**
     * Holds the first DivisionNode that loadRoot builds. It stays null after a failed load, so the
     * next call tries again.
     */
    private DivisionNode rootRegion;
    /**
     * buildRootRegion checks this first. When it is set, it is returned as the root without any
     * request.
     */
    private DivisionNode nationRegion;

    /**
     * In loadChildren, childMode fills {mode} and parentMode fills {type}. With childMode at "1",
     * the parent's code rather than its id is sent as {id}.
     */
    private String childMode = "1";
    private String parentMode = "0";
    private String typeCode = "2"; //默认geom类型
    /**
     * nodes and level are kept here for callers through their getters and setters; nothing in this
     * class reads them.
     */
    private ArrayList<DivisionItem> nodes = new ArrayList<>();
    private int level = 0;

    private RegionService() {
    }

    /**
     * Receives the root node from loadRoot, or null when it could not be built.
     */
    public static interface RegionCallback {
        public void onRegionSelected(DivisionNode node);
    }

    /**
     * The third argument goes into the constructor slot that parseRegion fills with the code, and
     * the fourth into the name slot. The node is flagged as preset.
     */
    private DivisionNode createRegion(long id, long pid, String name, String region, int level) {
        DivisionNode divisionNode = new DivisionNode(id, pid, name, region, level);
        divisionNode.setPreset(true);
        return divisionNode;
    }

    private DivisionNode buildRootRegion() {
        DivisionNode node = nationRegion;
        if (node == null) {
            // App mode 1 needs no network. It returns a fixed national node at level 1 that holds
            // five preset level-2 zones with ids 200001 to 200005, already expanded.
            if (AppConfig.getInstance().getAppMode() == 1) {
                node = new DivisionNode(200000, 1, "200000", "全国", 1);
                ArrayList<DivisionItem> arrayList = new ArrayList<>();
                arrayList.add(createRegion(200001, 200000, "200001", "华东监测区", 2));
                arrayList.add(createRegion(200002, 200000, "200002", "中南监测区", 2));
                arrayList.add(createRegion(200003, 200000, "200003", "西北监测区", 2));
                arrayList.add(createRegion(200004, 200000, "200004", "东北监测区", 2));
                arrayList.add(createRegion(200005, 200000, "200005", "西南监测区", 2));
                node.setChildren(arrayList);
                node.setExpanded(true);
            } else {
                // Other modes build the root from the logged-in user's zone code and zone info
                // through ZoneRemoteService. With no login info the root is null, and loadRoot
                // passes null to its callback.
                LoginInfo loginInfo = LoginSet.tileLogin.getLoginInfo();
                if (loginInfo != null) {
                    node = ZoneRemoteService.getInstance().queryZoneLayer(loginInfo.getZqcode(), loginInfo.getZqInfo(), new ArrayList<>());
                } else {
                    node = null;
                }
            }
        }
        return node;
    }

    public static RegionService getInstance() {
        if (instance == null) { // 减少synchronize的时间
            synchronized (RegionService.class) { // 保证在并发下, 实例仍唯一, cpu调度放到 synchronized 代码块内
                if (instance == null) {
                    instance = new RegionService();
                }
            }
        }

        return instance;
    }

    private Result2<String> requestUrl(String url) {
        OkHttpClient httpClient = ZoneRemoteService.getInstance().getHttpClient();
        // Starts as failure (-1). Only a 200 response that is read to the end switches it to 0.
        Result2<String> result = new Result2(-1);
        String response = "";
        Response httpRes = null;
        InputStream inputStream = null;
        Request httpReq = null;
        httpReq = new Request.Builder().url(url).addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36").build();
        Logger.log("获取政区图形： url = " + url);

        Call call = httpClient.newCall(httpReq);

        try {
            // execute blocks the calling thread until the server answers or the call throws.
            httpRes = call.execute();
            if (httpRes.code() == 200) {
                inputStream = httpRes.body().byteStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[10240];
                int read;

                // Copies the body in 10 KB chunks and decodes the whole buffer as UTF-8 only at
                // the end, so multi-byte characters split across chunks stay intact.
                while (-1 != (read = inputStream.read(buffer))) {
                    outputStream.write(buffer, 0, read);
                    outputStream.flush();
                }
                // 取得文本信息正文
                response = outputStream.toString("utf-8");
                Logger.log("获取政区图形： 网络请求成功：" + " result" + response);
                result.setCode(0);
            } else {
                Logger.log("获取政区图形： 网络请求失败：" + " url = " + url + "; code = " + httpRes.code() + "; message = "
                        + httpRes.message());
                result.setMessage("连接服务器失败：code = " + httpRes.code() + " , message = " + httpRes.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log("获取政区图形： 网络请求异常：\n" + Log.getStackTraceString(e));
            result.setMessage("流解析失败：" + e.toString());
        } finally {
            // Closing the response releases the connection on the success, error-status and
            // exception paths alike.
            if (httpRes != null) {
                httpRes.close();
            }
        }
        // On any failure the data is the empty string, so callers must check the code before
        // parsing it.
        result.setData(response);
        return result;
    }

    /**
     * All six keys are required. A missing one throws JSONException, which parseChildren turns
     * into a failed result for the whole list.
     */
    private DivisionNode parseRegion(JSONObject json) throws JSONException {
        String name = json.getString("name");
        String code = json.getString("code");
        int level = json.getInt("level");

        long id = json.getLong("id");
        long pid = json.getLong("pid");
        String center = json.getString("center");
        DivisionNode node = new DivisionNode(id, pid, code, name, level);
        node.setCenter(center);
        return node;
    }

    /**
     * Expects an object with a "child" array and adds the children in server order.
     */
    private Result2<ArrayList<DivisionNode>> parseChildren(String json) {
        Result2 result = new Result2();
        ArrayList list = new ArrayList();

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray children = jsonObject.getJSONArray("child");
            int length = children.length();

            for (int index = 0; index < length; ++index) {
                JSONObject child = children.getJSONObject(index);
                DivisionNode node = this.parseRegion(child);
                if (node != null) {
                    list.add(node);
                }
            }

            result.setData(list);
        } catch (JSONException e) {
            e.printStackTrace();
            result.setMessage("服务器返回的数据存在错误 ：" + e.toString());
        }

        return result;
    }

    private Result2<Geometry2> parseShape(DivisionNode node, String json) {
        Result2 result = new Result2();

        try {
            JSONObject shapeObject = new JSONObject(json);
            String shape = shapeObject.getString("shape");
            // org.json returns a JSON null from getString as the text "null", so this test treats
            // a null shape and the literal word the same way.
            if (shape != null && !shape.trim().equalsIgnoreCase("null")) {
                // 规整 WKT：去掉环之间的空白以及值为 0 的 Z 坐标
                shape = shape.replaceAll("\\)\\s*,\\s*\\(", "),(")
                        .replaceAll("\\s+0(\\.0+)?,", ",")
                        .replaceAll("\\s+0(\\.0+)?\\)", ")");
                // For example, "POLYGON ((1 2 0, 3 4 0.0, 1 2 0))" reaches this point as "POLYGON
                // ((1 2, 3 4, 1 2))".
                mzGeometry geo = mzConverter.fromWKT(shape);
                if (geo == null) {
                    Logger.log("获取政区图形： 解析图形失败：mzConverter.WKT2mzGeom(wktshape) 返回为空 \n" + shape);
                    result.setMessage(node.getName() + " : WKT 转 geometry 失败");
                    return result;
                } else {
                    // The WGS84 projection code is passed to geo before wrapping, and the same
                    // projection is set on the Geometry2.
                    Projection projection = Projection.newWgs84();
                    geo.setSRID(projection.getCode());
                    Geometry2 geo2 = MapGeometryUtils.wrapGeometry(geo);
                    geo2.setSpatialReference(projection);
                    result.setData(geo2);
                    return result;
                }
            } else {
                Logger.log("获取政区图形： 解析图形失败：shape 内容为空" + shape);
                result.setMessage(node.getName() + " : WKT 内容为空");
                return result;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("获取政区图形： 解析图形异常：\n" + Log.getStackTraceString(e));
            result.setMessage(node.getName() + "\n" + "服务器返回的数据存在错误 ：" + e.toString());
            return result;
        }
    }


    /**
     * A transport failure copies only the message. A 200 response goes to parseChildren even when
     * the body is not JSON, and in that case the parse error message is returned.
     */
    public Result2<ArrayList<DivisionNode>> queryChildren(long id, String mode, String type) {
        String url = childUrlTemplate.replace("{id}", Long.toString(id))
                .replace("{mode}", mode).replace("{type}", type);
        Result2<String> res = requestUrl(url);
        Result2<ArrayList<DivisionNode>> result;
        if (res.getCode() == -1) {
            result = new Result2<>();
            result.setMessage(res.getMessage());
        } else {
            result = parseChildren(res.getData());
        }
        return result;
    }

    /**
     * Prefixes failure messages with the parent's name so the message shows which node failed;
     * empty messages are left as they are.
     */
    public Result2<ArrayList<DivisionNode>> loadChildren(DivisionNode parent) {
        // With childMode at "1" this uses the parent's code parsed as a long, so a code that is
        // not a number throws NumberFormatException out of this method.
        Result2<ArrayList<DivisionNode>> res = queryChildren(childMode == "0" ? parent.getId() :
                        Long.valueOf(parent.getCode()).longValue(), childMode, parentMode);
        if (res.getCode() == -1 && !TextUtils.isEmpty(res.getMessage())) {
            res.setMessage(parent.getName() + "\n" + res.getMessage());
        }
        return res;
    }

    public void loadRoot(Context context, RegionCallback callback) {
        DivisionNode node = rootRegion;
        if (node == null) {
            // The build runs in the task's doingOperate step, and the callback is called from
            // resultOperate. Only a DivisionNode result is cached; anything else reaches the
            // callback as null.
            ProgressTask progressTask = new ProgressTask(context, "获取数据中……", new TaskCallback() {

                @Override
                public boolean resultOperate(Context context, Object obj) throws Exception {
                    if (obj != null && obj instanceof DivisionNode) {
                        DivisionNode result = (DivisionNode) obj;
                        rootRegion = result;
                        callback.onRegionSelected(result);
                    } else {
                        callback.onRegionSelected(null);
                    }
                    return false;
                }

                @Override
                public Object doingOperate() throws Exception {
                    return RegionService.this.buildRootRegion();
                }

                @Override
                public void resultCancel(Context context) throws Exception {
                }
            });
            progressTask.execute(new Void[0]);
        } else {
            // A cached root is handed to the callback synchronously, on the caller's thread.
            callback.onRegionSelected(node);
        }

    }

    /**
     * Follows the same request-then-parse path as queryChildren, but keyed by the node's code with
     * typeCode as the type.
     */
    public Result2<Geometry2> loadShape(DivisionNode divisionNode) {
        String url = codeUrlTemplate.replace("{code}", divisionNode.getCode())
                .replace("{type}", typeCode);
        Result2<String> res = requestUrl(url);
        Result2<Geometry2> result;
        if (res.getCode() == -1) {
            result = new Result2<>();
            result.setMessage(res.getMessage());
        } else {
            result = parseShape(divisionNode, res.getData());
        }
        return result;
    }

    /**
     * Unlike loadShape, this goes through ZoneRemoteService's async query with the node's zone
     * info and reports through shapeCallback.
     */
    public void loadRegionMap(Context context, DivisionNode regionNode, ZoneRemoteService.ShapeCallback shapeCallback) {
        ZoneRemoteService.getInstance().queryShapeAsync(context, regionNode.getCode(), regionNode.getName(), shapeCallback);
    }

    public ArrayList<DivisionItem> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<DivisionItem> nodes) {
        this.nodes = nodes;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
