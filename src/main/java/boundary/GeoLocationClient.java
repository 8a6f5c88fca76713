/*
 * Calls a region web service with blocking OkHttp GET requests and turns the JSON replies into
 * Region objects wrapped in ApiResult. Each URL is the server address and service name from
 * ServerConfig, then a fixed query path, the dataVersion segment, the region code and the level.
 * IOException and JSONException are caught and become failures. The codes are -1 for an empty or
 * not-found reply, -2 for a non-200 status and -3 for network or format errors. Because execute()
 * blocks, callers must stay off the main thread.
 */
package boundary;

import app.backup2.ServerConfig;
import app.util.HttpDownloader;
import app.util.Logger;
import region.model.Region;
import result.ApiResult;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地名服务，单例
 */
public class GeoLocationClient {
    private static GeoLocationClient instance;

    /**
     * Path for a single region by code, used by codeUrl.
     */
    private String queryByCodePath = "/geoLocation/rest/zq/queryByCode/";

    private String queryParentsPath = "/geoLocation/rest/zq/queryParents/";

    private String queryChildPath = "/geoLocation/rest/zq/queryChild/";

    /**
     * Inserted after the query path in every URL, before the code.
     */
    private String dataVersion = "2019";
    private GeoLocationClient(){
    }

    public static GeoLocationClient getInstance() {
        if(instance == null){
            synchronized (GeoLocationClient.class){
                if(instance == null){
                    instance = new GeoLocationClient();
                }
            }
        }
        return instance;
    }

    /**
     * A reply without a "child" key gives an empty list, which callers still receive as a success.
     * Any element missing a required key throws, and the caller turns that into a -3 failure.
     */
    private List<Region> parseChildren(String json) throws JSONException {
        List<Region> regions = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(json);
        if(!jsonObject.has("child")){
            return regions;
        }
        JSONArray child = jsonObject.getJSONArray("child");
        for(int i=0,count=child.length();i<count; i++){
            JSONObject zoneObject = child.getJSONObject(i);
            regions.add(parseZoneObject(zoneObject));
        }
        return regions;
    }

    /**
     * A null or empty string yields null, which fetchZone reports as -1.
     */
    private Region parseZone(String json) throws JSONException {
        if(TextUtils.isEmpty(json)){
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        return parseZoneObject(jsonObject);
    }

    /**
     * The keys name, code, id, level, extent, center and pid must be present, or a JSONException
     * is thrown. pid is read only when its value is an Integer, so JSON null or a string leaves it
     * at 0. shape is optional and defaults to "".
     */
    private Region parseZoneObject(JSONObject jsonObject) throws JSONException {
        String name = jsonObject.getString("name");
        String code = jsonObject.getString("code");
        int id = jsonObject.getInt("id");
        int level = jsonObject.getInt("level");
        int pid = 0;
        if(jsonObject.get("pid") instanceof Integer){
            pid = jsonObject.getInt("pid");
        }
        String extent = jsonObject.getString("extent");
        String center = jsonObject.getString("center");
        String shape = "";
        if(jsonObject.has("shape")){
            shape = jsonObject.getString("shape");
        }
        return new Region(name, code, id, level, pid, extent, center, shape);
    }

    /**
     * Issues a GET on parentsUrl() with the code and level appended. For code 110000 and level 1,
     * the URL ends in "/110000/1". A 200 reply is parsed as a child list.
     */
    public ApiResult<List<Region>> fetchParents(String code, int level){
        ApiResult<List<Region>> result = new ApiResult<>();
        String url = parentsUrl() + code +"/" + level;
        Logger.info("getShape： url = " + url);
        Request request = new Request.Builder().url(url).get().build();
        try {
            Response response = HttpDownloader.getHttpClient().newCall(request).execute();
            if (response.code() == 200) {
                // The body can be read only once, so the text is kept for both logging and
                // parsing.
                String json = response.body().string();
                Logger.info(url + " " + "返回结果：\n" + json);
                if(TextUtils.isEmpty(json)){
                    result.fail(-1, "未查询到政区（"+ code +"）的父级图形");
                }else{
                    List<Region> regions = parseChildren(json);
                    result.succeed(regions);
                }
            } else {
                String message = "获取工作边界（"+ code +"）图形失败: url=" + url + "; code=" + code
                        + " 错误信息：\n" + response.message();
                response.close();
                Logger.info(message);
                result.fail(-2, message);
            }
        } catch (IOException e) {
            String message = "获取工作边界（"+ code +"）图形出现异常: url=" + url + "； 错误信息：\n" + e.getMessage();
            Logger.info(message);
            Logger.info(Log.getStackTraceString(e));
            result.fail(-3, message);
        } catch (JSONException e) {
            String message = "获取工作边界（"+ code +"）图形,返回内容格式错：url=" + url + "； 错误信息：\n" + e.getMessage();
            Logger.info(message);
            Logger.info(Log.getStackTraceString(e));
            result.fail(-3, message);
        }
        return result;
    }

    /**
     * Issues the same kind of GET on codeUrl() and parses one Region object from the reply.
     * BoundaryLayer calls this with level 1 and the project's scope code.
     */
    public ApiResult<Region> fetchZone(String code, int level){
        ApiResult<Region> result = new ApiResult<>();
        String url = codeUrl() + code +"/" + level;
        Logger.info("getShape： url = " + url);
        Request request = new Request.Builder().url(url).get().build();
        try {
            Response response = HttpDownloader.getHttpClient().newCall(request).execute();
            if (response.code() == 200) {
                String json = response.body().string();
                Logger.info(url + " " + "返回结果：\n" + json);
                if(TextUtils.isEmpty(json)){
                    result.fail(-1, "未查询到政区（"+ code +"）的图形");
                }else if(json.contains("未登录")){
                    result.fail(-1, "未查询到政区（"+ code +"）的图形"+ ": url=" + url
                            + "; 服务器返回错误信息：\n" + json);
                }else{
                    Region region = parseZone(json);
                    if(region == null){
                        result.fail(-1, "未查询到政区（"+ code +"）的图形");
                    }else{
                        result.succeed(region);
                    }
                }
            } else {
                String message = "获取政区（"+ code +"）图形失败: url=" + url + "; code=" + code
                        + " 错误信息：\n" + response.message();
                response.close();
                Logger.info(message);
                result.fail(-2, message);
            }
        } catch (IOException e) {
            String message = "获取政区（"+ code +"）图形出现异常: url=" + url + "； 错误信息：\n" + e.getMessage();
            Logger.info(message);
            Logger.info(Log.getStackTraceString(e));
            result.fail(-3, message);
        } catch (JSONException e) {
            String message = "获取政区（"+ code +"）图形,返回内容格式错：url=" + url + "； 错误信息：\n" + e.getMessage();
            Logger.info(message);
            Logger.info(Log.getStackTraceString(e));
            result.fail(-3, message);
        }
        return result;
    }

    /**
     * Rebuilt on every call, so a changed server address applies to the next request.
     */
    private String baseUrl(){
        return "http://" + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName;
    }

    private String codeUrl() {
        return baseUrl() + queryByCodePath + dataVersion + "/";
    }

    private String parentsUrl() {
        return baseUrl() + queryChildPath + dataVersion + "/";
    }
}
