/*
 * Sends user-behaviour log entries to a server, but only after logging has been switched on
 * through setIsUploadLog. That flag is a static shared by every caller and starts off.
 * MZBehaviorLog checks the flag and hands over to uploadBehaviorLog. That method drops the entry
 * when there is no network or no logged-in LoginSet.userInfo, builds a JSON body from the user's
 * details, string resources and the caller's operation name and content, and posts it
 * asynchronously through the shared OkHttp client. The outcome only reaches the Logger; nothing is
 * returned to the caller.
 */
package com.dradavo.accumulation.base.utils;

import app.util.Logger;

import android.app.Activity;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.network.HttpConstant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description: 上传log工具类
 */
public class UploadLogUtil {
    /**
     * 是否收集日志
     */
    private static boolean isUploadLog = false;

    /**
     * 上传行为日志
     */
    public static void MZBehaviorLog(Activity activity, String operationName, String operateContent) {
        if (isUploadLog) {
            uploadBehaviorLog(activity, operationName, operateContent);
        }
    }

    private static void uploadBehaviorLog(Activity activity, String operationName, String operationContent) {
        // Returns silently when there is no connection, so the entry is lost rather than queued
        // for later.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            return;
        }

        // The user id, name, phone and token read below all come from this same static login
        // object.
        if (LoginSet.userInfo == null || !LoginSet.userInfo.isLogin()) {
            Logger.log("日志上传失败，请先登录!");
            return;
        }
        final String userId = LoginSet.userInfo.getUserID();
        final String userName = LoginSet.userInfo.getUserName();
        final String phoneNumber = LoginSet.userInfo.getPhone();
        final String mapzonetoken = LoginSet.userInfo.getToken();//平台token
        final String authId = activity.getResources().getString(R.string.mapzone_id) + "";
        final String appId = activity.getResources().getString(R.string.secondary_mapzone_id) + "";
        final String appName = activity.getResources().getString(R.string.app_name) + "";

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("authId", authId);
        jsonObject.put("appId", appId);
        jsonObject.put("appName", appName);
        jsonObject.put("userId", userId);
        jsonObject.put("userName", userName);
        jsonObject.put("phoneNumber", phoneNumber);
        jsonObject.put("operationName", operationName);
        jsonObject.put("operationContent", operationContent);
        // systemCode carries the same value as appId.
        jsonObject.put("systemCode", appId);

        final String jsonString = jsonObject.toJSONString();
        final String url = HttpConstant.getUploadLogUrl();
        Logger.log("行为日志上传，请求地址url: " + url + " 内容：" + jsonString);

        OkHttpClient client = OkHttpRequestUtil.getInstance().getClient();
        final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(jsonString, mediaType);
        // The platform token travels in a mapzonetoken header rather than in the JSON body.
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .header("mapzonetoken", mapzonetoken).build();
        Call call = client.newCall(request);
        // enqueue returns at once; the callbacks run later on an OkHttp worker thread, so they
        // must not touch views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Logger.log("日志上传失败，服务器返回错误：" + e.toString());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // Any HTTP status other than 200 counts as failure, and only a 200 body is parsed.
                if (response.code() != 200) {
                    Logger.log("日志上传失败，服务器返回错误：" + response.body().string());
                    return;
                }

                String result = response.body().string();
                Logger.log("request-result:" + result);

                JSONObject respJson;
                try {
                    respJson = JSON.parseObject(result);
                } catch (RuntimeException e) {
                    respJson = null;
                }
                if (respJson == null) {
                    Logger.log("日志上传失败，服务器返回错误：" + result);
                    return;
                }
                String code = respJson.getString("code");
                String msg = respJson.getString("msg");

                // Success is decided by the JSON code field, not the HTTP status: "1000"
                // (case-insensitive) is success, and anything else logs the server's msg.
                if ("1000".equalsIgnoreCase(code)) {
                    Logger.log("日志上传成功!");
                } else {
                    Logger.log("日志上传失败，服务器返回错误：" + msg);
                }
            }
        });
    }

    public static void setIsUploadLog(boolean isUploadLog) {
        UploadLogUtil.isUploadLog = isUploadLog;
    }
}
