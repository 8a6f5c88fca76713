/*
 * Turns a longitude/latitude pair into a location description from the Tianditu geocoder, keeping
 * recent answers in memory so nearby points can reuse them. decodeLocation first asks findCached
 * for the nearest stored answer within searchRadius. On a miss it sends a synchronous GET with the
 * fast client, checks the status and message, and caches only successful replies through
 * addToCache. Failures are reported as text in errorMessage rather than thrown.
 */
package geocode.service;

import app.util.ListUtils;
import app.util.Logger;

import android.text.TextUtils;

import app.backup2.GeoUtils;
import app.backup2.ServerConfig;

import cn.dradavo.mapzone.bean.LocationDecodeResp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GeocodeService {

    //------------------------------------------------------------
    private int capacity = 100;
    private double searchRadius = 50;//搜索半径，单位：米
    /**
     * Holds at most capacity answers, newest first.
     */
    private List<CacheEntry> cache = new ArrayList<>();
    private static GeocodeService instance;
    /**
     * A coordinate window used to skip distant entries cheaply. With searchRadius 50 it is 50 /
     * 111201.78578851908, about 0.00045.
     */
    private final double toleranceDegrees;
    private final Gson codec;
    /**
     * Reset to an empty string on each network lookup and set to a readable message when that
     * lookup fails. Cache hits leave it unchanged.
     */
    private String errorMessage;
    //------------------------------------------------------------
    public class CacheEntry {
        private LocationDecodeResp resp;
        private double lon;
        private double lat;

        public CacheEntry(double lon, double lat, LocationDecodeResp resp) {
            this.lon = lon;
            this.lat = lat;
            this.resp = resp;
        }
    }
    //------------------------------------------------------------
    private GeocodeService() {
        codec = JsonCodecHolder.getCodec();
        toleranceDegrees = searchRadius / 111201.78578851908;
    }

    private void addToCache(double lon, double lat, LocationDecodeResp resp) {
        CacheEntry ce = new CacheEntry(lon, lat, resp);
        // Entries are kept newest first, so removing from the end evicts the oldest. With 100
        // entries stored, one is dropped, and then the new one goes to index 0.
        while (cache.size() >= capacity) {
            cache.remove(cache.size() - 1);
        }
        if (cache.isEmpty()) {
            cache.add(ce);
        } else {
            cache.add(0, ce);
        }
    }

    /**
     * Known phrases in the service's message text take priority over the status code. A code not
     * listed in the switch leaves errorInfo as the message.
     */
    private static String toErrorMessage(String errorCode, String errorInfo) {
        String err = errorInfo == null ? "" : errorInfo;
        if (err.contains("非法Key") || err.contains("{请到API控制台重新申请Key")) {
            err = "未获取有效位置,请检查天地图秘钥配置";
        } else
            if (err.contains("no Route matched with those values")) {
                err = "未获取有效位置,天地图接口路径不对";
            } else
                if (err.contains("IP不匹配")) {
                    err = "未获取有效位置,请检查天地图控制台配置的ip白名单";
                } else
                    if (err.contains("权限类型错误")) {
                        err = "未获取有效位置,请使用浏览器端访问";
                    } else {
                        switch (errorCode == null ? "" : errorCode) {
                            case "2001":
                                err = "请求参数拼写错误";
                                break;
                            case "2002":
                                err = "请求参数不符合Json标准";
                                break;
                            case "2003":
                                err = "缺少接口中要求的必填参数";
                                break;
                            case "2004":
                                err = "参数枚举值错误";
                                break;
                            case "2005":
                                err = "传入的经纬度数据错误";
                                break;
                            case "2006":
                                err = "传入的经纬度数据量超过20个点";
                                break;
                            case "2007":
                                err = "传入的start和count数据问题 或 总数据条数超过500条!";
                                break;
                            case "3000":
                                err = "后台服务器异常出错";
                                break;
                            case "3001":
                                err = "未找到任何结果";
                                break;
                        }
                    }
        return err;
    }

    public static synchronized GeocodeService getInstance() {
        if (instance == null) {
            instance = new GeocodeService();
        }
        return instance;
    }

    //在缓存中查找搜索半径内最近的解析结果
    private LocationDecodeResp findCached(double pt_lon, double pt_lat) {
        if (ListUtils.isEmpty(cache)) return null;
        double minDistance = Double.MAX_VALUE;
        LocationDecodeResp val = null;
        for (CacheEntry ce : cache) {
            //如果x轴超出tolerance，则不计算距离，以提高性能
            double dx = Math.abs(ce.lon - pt_lon);
            // Each axis is checked against the window before the more costly distance call, so
            // most cached points are rejected after two subtractions.
            if (dx > toleranceDegrees) continue;
            double dy = Math.abs(ce.lat - pt_lat);
            if (dy > toleranceDegrees) continue;
            double distance = GeoUtils.distance(ce.lon, ce.lat, pt_lon, pt_lat);
            if (distance > searchRadius) continue;
            // The strict comparison keeps the first of two equally near entries, which is the more
            // recent one given the newest-first order.
            if (distance < minDistance) {
                minDistance = distance;
                val = ce.resp;
            }
        }
        return val;
    }

    /**
     * Synchronized so that two lookups never change the cache list and errorMessage at once.
     * Network waits also happen under this lock, so concurrent callers wait in turn.
     */
    public synchronized LocationDecodeResp decodeLocation(double pt_lon, double pt_lat) {
        //先从缓存找一个大致合适的解析结果
        LocationDecodeResp val = findCached(pt_lon, pt_lat);
        if (val != null) {
            return val;
        }
        String err = "";
        errorMessage = err;
        try {
            JSONObject job = new JSONObject();
            job.put("lon", pt_lon);
            job.put("lat", pt_lat);
            job.put("ver", 1);
            String urltemp = ServerConfig.mapApiUrl + "/geocoder?postStr=" + job.toString() + "&type=geocode&tk=YOUR_TIANDITU_KEY";
            Request request = new Request
                    .Builder()
                    .url(urltemp).addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36")
                    .get()
                    .build();
            Logger.info("获取天地图位置描述，request");
            OkHttpClient client = HttpClientHolder.getInstance().getFastClient();
            Call call = client.newCall(request);
            try (Response response = call.execute()) {
            if (response.isSuccessful()) {
                String body = response.body().string();
                // An HTML page returned with a success status is treated as a service fault rather
                // than parsed as JSON.
                if (body.contains("<!doctype html public")) {
                    err = "获取位置信息失败：服务异常。";
                    errorMessage = err;
                    return val;
                }
                val = codec.fromJson(body, LocationDecodeResp.class);
                if (val == null) {
                    err = "获取位置信息失败";
                    errorMessage = err;
                    return val;
                }
                String status = val.getStatus();
                String errMsg = val.getMsg();
                // A missing or "0" status, together with an empty or "ok" message, counts as
                // success. Only then is the answer cached.
                if (TextUtils.isEmpty(status) || status.equals("0"))//成功
                {
                    if (TextUtils.isEmpty(errMsg) || errMsg.equals("ok")) {
                        addToCache(pt_lon, pt_lat, val);
                        return val;
                    }
                }
                // Any other status or message falls through to here. The parsed response is still
                // returned, with errorMessage describing the failure.
                err = "获取位置信息失败：" + toErrorMessage(status, errMsg);
                Logger.info("根据坐标获取位置信息出错：status =" + status + ", errorInfo= " + err);
            } else {
                err = "获取位置信息失败：" + response.code() + response.message();
            }
            }
        } catch (Exception ex) {
            // Network errors, fast-client timeouts and parse failures all end here and are
            // reported through errorMessage. val is returned as it was last assigned.
            err = "获取位置信息失败：" + ex.getMessage();
            Logger.error(ex);
        }
        errorMessage = err;
        return val;
    }

}
