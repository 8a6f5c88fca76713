/*
 * Sends point queries for the map's first active, enabled service tile layer that names a table,
 * and reports the outcome through a ResultCallback<String[]>. queryAt picks the layer and converts
 * the screen point to map coordinates. It then either queries at once or first fetches the table's
 * metadata and queries with that text attached. The layer config picks the request style: a form
 * post whose "param" field holds JSON, or a JSON post with encoded fields and headers from
 * LoginSet.tileLogin. Success gives [type, tableName, responseText, metaData], with type "1" for
 * form and "2" for JSON. Failure gives a one-element message array.
 */
package map.tools;

import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.geometry.PointGeometry;
import app.layer.Layer;
import app.map.tile.ServiceTileLayer;
import app.util.AppSettings;
import app.map.tile.TileSourceConfig2;
import app.util.HttpDownloader;
import app.util.Logger;
import config.ServiceUrls;
import authutil.TextUtil;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.calvira.dradavo.listen.ResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TileQueryClient {

    /**
     * Static and shared by every instance. A table in this list counts as already described, so
     * its metadata fetch is skipped. This class only reads the list.
     */
    public static List<String> checkedTables = new ArrayList<>();
    private ResultCallback<String[]> callback;
    /**
     * Used for JSON queries and both metadata fetches, with 10-second connect, read and write
     * timeouts. Form queries use HttpDownloader's client instead.
     */
    private OkHttpClient httpClient;
    /**
     * Set at the start of queryAt, before the network check, so even a query that returns early
     * replaces the previous id.
     */
    private String requestId;

    public TileQueryClient(ResultCallback<String[]> callback) {
        this.callback = callback;
        httpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                                               .readTimeout(10, TimeUnit.SECONDS)
                                               .writeTimeout(10, TimeUnit.SECONDS)
                                               .build();
    }

    // 返回的字符串：[type, tableName, responseText, metaData]

    // 构建查询参数
    private String buildQueryParams(PointGeometry wt, String layerName) {
        // Builds the form query JSON: type "1", "x,y" in map coordinates, the layer name exactly
        // as passed (the caller has already Base64-encoded it), and an optional filter.
        JSONObject param = new JSONObject();
        try {
            param.put("type", "1");
            param.put("xy", wt.getX() + "," + wt.getY());
            param.put("tableName", layerName);

            String districtCode = getDistrictCode();
            String filter = "";
            // An empty code or "200000" adds no filter. The codes 200001 to 200005 each map to a
            // fixed SHENG list. Otherwise the code's length picks the column: 2 → SHENG, 6 → XIAN,
            // 9 → XIANG, 12 → CUN. For example, a 6-character code gives XIAN = '<code>', and any
            // other length leaves the filter empty.
            if (!TextUtils.isEmpty(districtCode) && !districtCode.equals("200000")) {
                if (districtCode.equals("200001")) {
                    filter = "SHENG in ('31','32','33','34','35','36','37','41')";
                } else if (districtCode.equals("200002")) {
                    filter = "SHENG in ('42','43','45','46','52','54','44')";
                } else if (districtCode.equals("200003")) {
                    filter = "SHENG in ('14','50','61','62','63','64','65','95')";
                } else if (districtCode.equals("200004")) {
                    filter = "SHENG in ('11','12','13','15','21','23','91','92','93','94','22')";
                } else if (districtCode.equals("200005")) {
                    filter = "SHENG in ('53','51')";
                } else if (districtCode.length() == 2) {
                    filter = "SHENG = '" + districtCode + "'";
                } else if (districtCode.length() == 6) {
                    filter = "XIAN = '" + districtCode + "'";
                } else if (districtCode.length() == 9) {
                    filter = "XIANG = '" + districtCode + "'";
                } else if (districtCode.length() == 12) {
                    filter = "CUN = '" + districtCode + "'";
                }
            }

            if (!TextUtils.isEmpty(filter)) {
                // The filter text is sent as Base64 with no line breaks, using the bytes from the
                // default charset.
                String base = Base64.encodeToString(filter.getBytes(), Base64.NO_WRAP);
                param.put("filter", base);
            }

        } catch (JSONException e) {
            // A JSON error is only printed, and the fields put before it are still returned.
            e.printStackTrace();
        }
        return param.toString();
    }

    private static String resolveUrl(String queryUrl) {
        // 路径中没有协议时拼接服务地址
        if (!queryUrl.contains("http://") && !queryUrl.contains("https://")) {
            String serviceIP = AppSettings.getInstance()
                                          .getString3("USER_SERVICE_TRANSPORT_PROTOCOL") + "://" + AppSettings.getInstance()
                                                                                                                    .getString3("GET_SERVICE_IP");
            queryUrl = serviceIP + queryUrl;
        }
        return queryUrl;
    }

    /**
     * Form-style point query: encodes the layer name, builds the param JSON, posts it as form
     * field "param" and reports type "1" results. meta is passed through unchanged as the fourth
     * element, and it is null when the table was already checked.
     */
    private void postFormQuery(PointGeometry p, String layerName, String query2, String meta) {
        try {
            String encodedName = Base64.encodeToString(layerName.getBytes(), Base64.NO_WRAP);
            query2 = resolveUrl(query2);
            OkHttpClient client = HttpDownloader.getHttpClient();
            String param1 = buildQueryParams(p, encodedName);
            FormBody formBody = new FormBody.Builder().add("param", param1).build();
            Request request = new Request.Builder().url(query2).post(formBody).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network errors and timeouts come here and are reported as failures with the
                    // exception text.
                    callback.onResult(false, new String[]{"点查失败：" + e.toString()});
                }

                @Override
                public void onResponse(Call call, Response r) throws IOException {
                    try {
                        // A non-200 status reports failure with the code. An exception while
                        // handling the response is also turned into a failure result.
                        if (r.code() != 200) {
                            callback.onResult(false, new String[]{"点查失败：code=" + r.code()});
                            Logger.info("返回信息：\n" + r.body().string());
                        } else {
                            String returnStr = r.body().string();
                            Logger.info(layerName + "点查请求的数据：" + returnStr);
                            callback.onResult(true, new String[]{"1", layerName, returnStr, meta});
                        }
                    } catch (Exception e) {
                        callback.onResult(false, new String[]{"点查失败：" + e.toString()});
                        Logger.info("点查失败：" + e.getMessage());
                    }

                }
            });

        } catch (Exception e) {
            // Failures before the request is enqueued are reported on the caller's thread, for
            // example a URL that Request.Builder rejects.
            callback.onResult(false, new String[]{"点查失败：" + e.toString()});
        }
    }

    // 结构化查询
    private void postJsonQuery(PointGeometry p, String tableName, String layerId, String query2, String meta) {
        // Does nothing when tableName or the URL is empty, so no callback fires in that case. Each
        // body field and the district-code header go through TextUtil.encode, while the token
        // is put in Authorization as returned.
        if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(query2)) {
            try {
                String url = resolveUrl(query2);
                JSONObject headerJson = new JSONObject();
                JSONObject bodyJson = new JSONObject();
                try {
                    headerJson.put("districtCodes", TextUtil.encode(LoginSet.tileLogin.getLoginInfo()
                                                                                         .getZqcode()));

                    bodyJson.put("tableName", TextUtil.encode(tableName));
                    bodyJson.put("layerId", TextUtil.encode(layerId));
                    bodyJson.put("type", TextUtil.encode("1"));
                    bodyJson.put("xy", TextUtil.encode(p.getX() + "," + p.getY()));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent as UTF-8 JSON. If a put fails above, the fields added before it are still
                // sent.
                RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json; " + "charset=utf-8"), bodyJson.toString());
                //创建request
                Request request = new Request.Builder().url(url)
                                                       .addHeader("Authorization",
                                                               LoginSet.tileLogin.getLoginInfo()
                                                                                    .getToken())
                                                       .addHeader("Application-Parameter",
                                                               headerJson.toString())
                                                       .post(bodyRequest)
                                                       .build();
                //发起异步请求，加入调度
                httpClient.newCall(request).enqueue(new Callback() {
                    //请求失败执行的方法
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onResult(false, new String[]{"点查失败：" + e.toString()});
                    }

                    //请求成功执行的方法
                    @Override
                    public void onResponse(Call call, Response r) throws IOException {
                        try {
                            if (r.code() != 200) {

                                r.close();
                                Logger.info("点查失败：code=" + r.code());
                                callback.onResult(false, new String[]{"点查失败：code=" + r.code()});
                            } else {
                                String returnStr = r.body().string();
                                Logger.info(tableName + "点查请求的数据：" + returnStr);
                                // Type "2" tells the consumer of the array that the response came
                                // from the JSON-style query.
                                callback.onResult(true, new String[]{"2", tableName, returnStr, meta});
                            }
                        } catch (Exception e) {
                            Logger.info("点查失败：" + e.getMessage());
                            callback.onResult(false, new String[]{"点查失败：" + e.toString()});
                        }
                    }
                });
            } catch (Exception e) {
                Logger.info("点查失败：" + e.getMessage());
                callback.onResult(false, new String[]{"点查失败：" + e.toString()});
            }
        }
    }

    /**
     * Posts the Base64 table name as form field "param" to the metadata URL and passes the raw
     * body to callback2 on status 200. It returns with no callback when the table name or URL is
     * empty or the table is already in checkedTables. In those cases the follow-up query that
     * queryAt chained on callback2 never runs.
     */
    public void fetchTableMeta(final String tableName, String queryUrl, String layerName, final ResultCallback<String> callback2) {
        if (TextUtils.isEmpty(tableName)) return;
        if (TileQueryClient.checkedTables.contains(tableName)) return;
        if (TextUtils.isEmpty(queryUrl)) return;

        String tableName2 = Base64.encodeToString(tableName.getBytes(), Base64.NO_WRAP);
        queryUrl = resolveUrl(queryUrl);
        JSONObject metaParam = new JSONObject();
        try {
            metaParam.put("tableName", tableName2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param1 = metaParam.toString();

        FormBody formBody = new FormBody.Builder().add("param", param1).build();
        Request request = new Request.Builder().url(queryUrl).post(formBody).build();

        Logger.debug("获取点查小班表结构：url = " + queryUrl);
        Logger.debug("param = " + param1);
        TileQueryClient.this.httpClient.newCall(request)
                                       .enqueue(new Callback() {
                                           @Override
                                           public void onFailure(Call call, IOException e) {
                                               if (callback2 != null) {
                                                   // Failure messages name the layer, or the table when
                                                   // the layer name is empty.
                                                   String layerName2 = TextUtils.isEmpty(layerName) ? tableName : layerName;
                                                   Logger.debug(tableName + "获取数据结构 失败 ：" + Log.getStackTraceString(e));

                                                   callback2.onResult(false, layerName2 + "获取元数据失败：" + e.toString());
                                               }
                                           }

                                           @Override
                                           public void onResponse(Call call, Response r) throws IOException {
                                               if (r.code() != 200) {
                                                   r.close();
                                                   if (callback2 != null) {
                                                       String layerName2 = TextUtils.isEmpty(layerName) ? tableName : layerName;
                                                       Logger.debug(tableName + "获取数据结构 失败 ： code = " + r.code());
                                                       callback2.onResult(false, layerName2 + "获取元数据失败 code=" + r.code());
                                                   }
                                               } else {
                                                   String returnStr = r.body().string();
                                                   if (callback2 != null) {
                                                       callback2.onResult(true, returnStr);
                                                   }
                                               }
                                           }
                                       });
    }

    /**
     * Sorts the list returned by the tile layer manager in place by ascending priority. It then
     * returns the first ServiceTileLayer that has a non-empty table name and is both active and
     * enabled, or null. For example, priorities 3, 1, 2 are checked in the order 1, 2, 3.
     */
    public ServiceTileLayer findTileLayer(MapControl mapControl) {
        Layer target=null;

        List<app.layer.Layer> layers=mapControl.getTileLayerManager().getLayers();
        sortByOrder(layers);
        for(app.layer.Layer layer:layers){
            if(layer instanceof ServiceTileLayer){
                if (!TextUtils.isEmpty(((ServiceTileLayer) layer).getConfig().getLabel())&& layer.isActive()&&layer.isEnabled()) {
                    target=layer;
                    break;
                }
            }
        }

        return (ServiceTileLayer)target;
    }

    // 结构化查询
    public void fetchTableStructure(String tableName, String queryUrl, String layerName, String layerId, final ResultCallback<String> callback2) {
        if (!LoginSet.tileLogin.isLogin()) return;
        if (TextUtils.isEmpty(tableName)) return;
        if (TileQueryClient.checkedTables.contains(tableName)) return;
        if (TextUtils.isEmpty(queryUrl)) return;

        final String resolvedUrl = resolveUrl(queryUrl);
        JSONObject headerJson = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        try {
            headerJson.put("districtCodes", TextUtil.encode(LoginSet.tileLogin.getLoginInfo()
                                                                                 .getZqcode()));

            bodyJson.put("tableName", TextUtil.encode(tableName));
            bodyJson.put("layerId", TextUtil.encode(layerId));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json; " + "charset=utf-8"), bodyJson.toString());
        //创建request
        Request request = new Request.Builder().url(resolvedUrl)
                                               .addHeader("Authorization",
                                                       LoginSet.tileLogin.getLoginInfo()
                                                                            .getToken())
                                               .addHeader("Application-Parameter",
                                                       headerJson.toString())
                                               .post(bodyRequest)
                                               .build();
        Logger.debug("获取点查小班表结构：url = " + resolvedUrl);
        Logger.debug("param = " + bodyRequest);

        httpClient.newCall(request).enqueue(new Callback() {
            //请求失败执行的方法
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback2 != null) {
                    String layerName2 = TextUtils.isEmpty(layerName) ? tableName : layerName;
                    Logger.debug(tableName + "获取数据结构 失败 ：" + Log.getStackTraceString(e));

                    callback2.onResult(false, layerName2 + "获取元数据失败：" + e.toString());
                }


            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response r) throws IOException {
                if (r.code() != 200) {
                    r.close();
                    if (callback2 != null) {
                        String layerName2 = TextUtils.isEmpty(layerName) ? tableName : layerName;
                        Logger.debug(tableName + "获取数据结构 失败 ： code = " + r.code());
                        callback2.onResult(false, layerName2 + "获取元数据失败 code=" + r.code());
                    }
                } else {
                    String returnStr = r.body().string();
                    try {//判断是否成功
                        JSONObject reponjson = new JSONObject(returnStr);
                        // getBoolean, getString and getJSONObject throw JSONException when a key
                        // is missing or has the wrong type. That case is reported below with the
                        // raw body.
                        boolean success = reponjson.getBoolean("success");
                        if (success) {
                            Logger.debug("获取点查小班表结构： 成功");
                            if (callback2 != null) {
                                JSONObject datas = reponjson.getJSONObject("datas");
                                callback2.onResult(true, datas.toString());
                            }
                        } else {
                            String msg = reponjson.getString("msg");
                            String errorMsg = reponjson.getString("errorMsg");
                            callback2.onResult(false, "获取图层【" + tableName + "】表结构失败：" + resolvedUrl + "  msg：" + msg + "   errorMsg:" + errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback2.onResult(false, "获取图层表结构失败：" + resolvedUrl + " json:" + returnStr);
                    }
                }
            }
        });
    }

    /**
     * Entry point for a point query. With no network it returns without a callback, and it also
     * does nothing when no suitable layer exists. Empty metadata or query URLs in the layer config
     * fall back to ServiceUrls.Defaults. A checked table is queried at once with null metadata.
     * Otherwise the metadata or structure is fetched first, and the query runs from its success
     * callback with the fetched text as metadata.
     */
    public void queryAt(MapControl mapControl, PointF point, String requestId) {
        this.requestId = requestId;

        if (!HttpDownloader.isNetworkAvailable(mapControl.getContext())) {
            return;
        }

        ServiceTileLayer tileLayer = this.findTileLayer(mapControl);
        if (tileLayer != null) {
            final String layerName = tileLayer.getName();
            final String tableName = tileLayer.getConfig().getLabel();
            String infoUrl = tileLayer.getConfig().getAccessKey();
            if (TextUtils.isEmpty(infoUrl)) {
                // 为空使用默认值
                infoUrl = ServiceUrls.Defaults.META_URL;
            }
            String configQueryUrl = tileLayer.getConfig().getSecretKey();
            // 为空使用默认值
            final String queryUrl = TextUtils.isEmpty(configQueryUrl) ? ServiceUrls.Defaults.QUERY_URL : configQueryUrl;
            // Converted once here and captured by the deferred callback, so moving the map during
            // the fetch does not change the queried location.
            PointGeometry wt = mapControl.screenToGeoPoint(point);

            if (this.isChecked(tableName)) {
                if (isJsonQuery(tileLayer)) {
                    this.postJsonQuery(wt, tableName, tileLayer.getConfig().getUrl(), queryUrl, null);
                } else {
                    this.postFormQuery(wt, tableName, queryUrl, null);
                }
            } else {
                ResultCallback callback2 = new ResultCallback<String>() {
                    @Override
                    protected void onResult_try(boolean success, String result) throws Exception {
                        if (success) {
                            if (isJsonQuery(tileLayer)) {
                                TileQueryClient.this.postJsonQuery(wt, tableName, tileLayer.getConfig().getUrl(), queryUrl, result);
                            } else {
                                TileQueryClient.this.postFormQuery(wt, tableName, queryUrl, result);
                            }
                        } else {
                            Logger.info("返回信息：\n" + result);
                            // A metadata failure ends the chain: the message is forwarded as a
                            // one-element failure array and no query is sent.
                            TileQueryClient.this.callback.onResult(false, new String[]{result});
                        }
                    }
                };
                if (isJsonQuery(tileLayer)) {
                    this.fetchTableStructure(tableName, infoUrl, layerName, tileLayer.getConfig().getUrl(), callback2);
                } else {
                    this.fetchTableMeta(tableName, infoUrl, layerName, callback2);
                }
            }

        }
    }


    /** Layers of the forest platform's tile service are queried with JSON under its login. */
    public static boolean isJsonQuery(ServiceTileLayer tileLayer) {
        return tileLayer.getConfig().getServiceType()
                == TileSourceConfig2.ServiceType.TieServiceForestIntelligentPlatform;
    }

    // 是否已被读取过
    private boolean isChecked(String tableName) {
        return checkedTables.contains(tableName);
    }

    /**
     * Gives a negative value when layer1 has the lower priority, which puts it earlier in the
     * sort.
     */
    private static int compareByOrder(Layer layer1, Layer layer2) {
        return layer1.getPriority() - layer2.getPriority();
    }

    private void sortByOrder(List<Layer> list){
        Collections.sort(list,(a,b)->{
            return compareByOrder(a,b);
        });
    }

    /**
     * Returns the id from the latest queryAt, or null before the first call.
     */
    public String getRequestId() {
        return this.requestId;
    }

    /**
     * Read from the login info each time a filter is built, so a change of login shows up in the
     * next query.
     */
    public String getDistrictCode() {
        return LoginSet.tileLogin.getLoginInfo().getZqcode();
    }

}
