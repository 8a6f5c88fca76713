/*
 * Sends blocking POST requests with OkHttp and turns each reply into an ApiResult with code,
 * message and data strings. One eagerly built instance sets up the shared static OkHttpClient with
 * 30-second connect and read timeouts and full body logging. formPost puts its parameters in the
 * query string and sends an empty form body, while jsonPost sends a JSON body. Both put the token
 * in a request header, report a non-200 status as its number in code, and map any exception to
 * code "-1000", so callers read failures from the result instead of catching them.
 */
package net.quanerio;

import app.util.Logger;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * 基于OkHttp的网络请求工具，带拦截日志和超时设置
 */
public class HttpClient {
    public static OkHttpClient client;
    private static final HttpClient instance = new HttpClient();

    /**
     * Runs once, during class initialization, because instance is built in its field initializer.
     */
    private HttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)).build();
    }

    /**
     * Blocks the calling thread until the reply arrives or a timeout fires, so it must run off the
     * Android main thread.
     */
    public ApiResult formPost(String url, Map<String, String> queryParams, String cookie) {
        ApiResult result = new ApiResult<>();
        try {
            // HttpUrl.parse returns null for an invalid URL, and the NullPointerException that
            // follows ends in the "-1000" branch.
            HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
            if (queryParams != null) {
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            Request request = new Request.Builder().url(httpBuilder.build()).header("mapzonetoken", cookie).method("POST", new FormBody.Builder().build()).build();
            Response response = client.newCall(request).execute();
            int httpCode = response.code();
            if (httpCode == 200) {
                String respJsonString = response.body().string();
                JSONObject jsRoot = new JSONObject(respJsonString);
                // "code" is required: if it is absent, getString throws a JSONException and the
                // result gets "-1000". For the message, "msg" is preferred over "message".
                String errorCode = jsRoot.getString("code");
                String errorMessage = "";
                if (jsRoot.has("msg")) {
                    errorMessage = jsRoot.getString("msg");
                } else if (jsRoot.has("message")) {
                    errorMessage = jsRoot.getString("message");
                }
                // Code "1042" is returned as it is, without reading "success", "errorMsg" or
                // "datas".
                if (errorCode.equalsIgnoreCase("1042")) {
                    result.setCode(errorCode);
                    result.setMessage(errorMessage);
                } else {
                    // For any other code, "success" and "errorMsg" must both be present. On
                    // failure the message combines code, message, errorMsg and URL, and on success
                    // data is the "datas" value as a string.
                    boolean resSucc = jsRoot.getBoolean("success");
                    String resMsg = jsRoot.getString("errorMsg");
                    if (!resSucc) {
                        resMsg = "" + errorCode + "" + errorMessage + "\nerrorMsg=" + resMsg + "" + url;
                        result.setCode(errorCode);
                        result.setMessage(resMsg);
                    } else {
                        String data = jsRoot.getString("datas");
                        result.setCode(errorCode);
                        result.setMessage(errorMessage);
                        result.setData(data);
                    }
                }
            } else {
                String errMsg = "" + httpCode + "" + url;
                result.setCode("" + httpCode);
                result.setMessage(errMsg);
            }
        } catch (Exception e) {
            String errMsg = "" + e.toString() + "" + url;
            result.setCode("-1000");
            result.setMessage(errMsg);
            Logger.logError(e);
        }
        return result;
    }

    /**
     * Every response field is optional here, so code, message and data stay null when they are
     * absent.
     */
    public ApiResult jsonPost(String url, JSONObject json, String token) {
        Logger.log("request-url: " + url);
        ApiResult result = new ApiResult<>();
        try {
            RequestBody requestBody = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
            Request request = new Request.Builder().url(url).header("mapzonetoken", token).post(requestBody).build();
            Response response = client.newCall(request).execute();
            int httpCode = response.code();
            if (httpCode == 200) {
                String respJsonString = response.body().string();
                JSONObject jsRoot = new JSONObject(respJsonString);
                if (jsRoot.has("code")) {
                    result.setCode(jsRoot.getString("code"));
                }
                if (jsRoot.has("message")) {
                    result.setMessage(jsRoot.getString("message"));
                }
                // "msg" is read after "message", so it wins when both are present, while for data
                // "data" is preferred over "datas".
                if (jsRoot.has("msg")) {
                    result.setMessage(jsRoot.getString("msg"));
                }
                if (jsRoot.has("data")) {
                    result.setData(jsRoot.getString("data"));
                } else if (jsRoot.has("datas")) {
                    result.setData(jsRoot.getString("datas"));
                }
                Log.e("postSyncTT", "postSync: ");
            } else {
                // Any status other than 200, including other 2xx codes, is reported with the
                // status number as code.
                String errMsg = "" + httpCode + "" + url;
                result.setCode("" + httpCode);
                result.setMessage(errMsg);
            }
        } catch (Exception e) {
            String errMsg = "" + e.toString() + "" + url;
            result.setCode("-1000");
            result.setMessage(errMsg);
            Logger.logError(e);
        }
        return result;
    }

    public static HttpClient getInstance() {
        return instance;
    }
}
