/*
 * Posts user operation records as JSON to the behaviour-log URL from ServerConfig. uploadOperation
 * and logOperation choose the activity currently on screen, merge the name and content, and pass
 * them to uploadLog. uploadLog needs a passing UploadCheck and a logged-in user, fills identity
 * and app fields from LoginSet.userInfo and string resources, and sends the request
 * asynchronously. Outcomes are only logged: nothing is retried and nothing is returned to the
 * caller.
 */
package app.backup2;

import android.app.Activity;
import android.text.TextUtils;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;

import app.util.HttpDownloader;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploader {

    /**
     * Global switch tested first by uploadOperation; while it is false, every call returns at
     * once.
     */
    private static boolean enabled = true;


    /**
     * Returns quietly when no network is available, and logs before returning when no user is
     * logged in. The request is enqueued, so this returns before the server answers, and both
     * callbacks run on the HTTP client's worker thread.
     */
    private static void uploadLog(Activity activity, String operationName, String operationContent) {
        if (!HttpDownloader.isNetworkAvailable(activity)) {
            return;
        }
        if (LoginSet.userInfo == null || !LoginSet.userInfo.isLogin()) {
            Logger.log("日志上传失败，请先登录!");
            return;
        }
        String userID = LoginSet.userInfo.getUserID();
        String userName = LoginSet.userInfo.getUserName();
        String phone = LoginSet.userInfo.getPhone();
        String token = LoginSet.userInfo.getToken();
        String authId = "" + activity.getResources().getString(R.string.mapzone_id);
        String appId = "" + activity.getResources().getString(R.string.secondary_mapzone_id);
        String appName = "" + activity.getResources().getString(R.string.app_name);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("authId", authId);
        jsonObject.put("appId", appId);
        jsonObject.put("appName", appName);
        jsonObject.put("userId", userID);
        jsonObject.put("userName", userName);
        jsonObject.put("phoneNumber", phone);
        jsonObject.put("operationName", operationName);
        jsonObject.put("operationContent", operationContent);
        // systemCode is sent with the same value as appId.
        jsonObject.put("systemCode", appId);
        jsonObject.put("systemVersion", activity.getResources().getString(R.string.app_version));
        String jsonParamsStr = jsonObject.toJSONString();
        String requestUrl = ServerConfig.getBehaviorLogUrl();
        OkHttpClient client = HttpDownloader.getHttpClient();
        RequestBody body = RequestBody.create(
                jsonParamsStr,
                MediaType.parse("application/json; charset=utf-8")
        );
        client.newCall(new Request.Builder()
                .url(requestUrl)
                .post(body)
                .header("mapzonetoken", token)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.log("日志上传失败，服务器返回错误：" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Success needs both HTTP 200 and a JSON code of 1000, compared
                            // ignoring case. If the code field is missing, strCode is null, the
                            // comparison throws, and the catch below logs it.
                            if (response.code() != 200) {
                                Logger.log("日志上传失败，服务器返回错误：" + response.body().string());
                            } else {
                                String strResult = response.body().string();
                                Logger.log("request-result:" + strResult);
                                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(strResult);
                                String strCode = obj.getString("code");
                                String strErrMsg = obj.getString("msg");
                                if (!strCode.equalsIgnoreCase("1000")) {
                                    Logger.log("日志上传失败，服务器返回错误：" + strErrMsg);
                                } else {
                                    Logger.log("日志上传成功!");
                                }
                            }

                        } catch (Exception e) {
                            Logger.logException(e);
                        }

                    }
                });

    }

    /**
     * Sends nothing when disabled or when no live activity is shown, because uploadLog reads
     * resources through the activity. A null content also blanks the name, so both fields are sent
     * empty. Otherwise name "open" with content "map" gives "open:map", and empty content gives
     * just "open".
     */
    public static void uploadOperation(String operationName, String operationContent) {
        if (!enabled) {
            return;
        }
        Activity showActivity = MapzoneApplication.getInstance().getShowActivity();
        if (showActivity == null || showActivity.isDestroyed()) {
            return;
        }
        if (operationContent == null) {
            operationName = "";
        }
        String content = operationName;
        if (!TextUtils.isEmpty(operationContent)) {
            content += ":" + operationContent;
        }
        uploadLog(showActivity, operationName, content);
    }

    /**
     * Passes empty content, so the uploaded content equals the name.
     */
    public static void logOperation(String operationName) {
        LogUploader.uploadOperation(operationName, "");
    }
}
