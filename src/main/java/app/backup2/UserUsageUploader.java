/*
 * Records each time a user enters the app and sends the collected times to the server.
 * scheduleUpload hands the work to a background pool. uploadOrSave saves the context and user id
 * in fields, and loadUsageRecords reads the stored JSON array from shared preferences and appends
 * the current time for this user. With a network the array is posted and the stored copy is
 * cleared on code 1000; with no network the array is written back for a later call. The request
 * callbacks read the context and userId fields, so they depend on uploadOrSave having set them
 * first.
 */
package app.backup2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.login.bean.LoginSet;

import app.util.DateFormatter;
import app.util.HttpDownloader;
import app.util.Logger;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUsageUploader {
    /**
     * Set by uploadOrSave and read later by the callbacks; a second call made before a reply
     * arrives overwrites them.
     */
    private Context context;
    private String userId;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Builds a new record holding the user id and a one-item operatedTime list with the current
     * time. A JSONException is swallowed, leaving whatever fields were already put.
     */
    private JSONObject createUsageEntry(String userId) {
        JSONObject userEntry = new JSONObject();
        try {
            userEntry.put("userId", userId);
            JSONArray timeArray = new JSONArray();
            timeArray.put(DateFormatter.getCurrentDate());
            userEntry.put("operatedTime", timeArray);
        } catch (JSONException e) {
        }
        return userEntry;
    }

    /**
     * The stored array holds one object per user, each with its own time list. For example, with
     * stored [{userId:u1, operatedTime:[t1]}], user u1 gets [t1, now], while user u2 gets a new
     * {u2, [now]} appended. Only the first matching entry is updated, and nothing is saved here.
     * If the stored text is not valid JSON, the error is logged and null is returned.
     */
    private JSONArray loadUsageRecords(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences(ServerConfig.commitUserIdKey, Context.MODE_PRIVATE);
        JSONArray usageArray = null;

        try {
            String arrayStr = prefs.getString("userUseTimeArray", "");
            Logger.log("记录用户记录进入应用行为 createUserParams userUseTimeArray=" + arrayStr);
            // A missing or empty preference starts a fresh array.
            usageArray = TextUtils.isEmpty(arrayStr) ? new JSONArray() : new JSONArray(arrayStr);
            boolean entryExists = false;

            for (int idx = 0; idx < usageArray.length(); idx++) {
                JSONObject entry = usageArray.getJSONObject(idx);
                if (entry.get("userId").equals(userId)) {
                    entryExists = true;
                    JSONArray currentTimes = entry.getJSONArray("operatedTime");
                    currentTimes.put(DateFormatter.getCurrentDate());
                    // Copies every time as a string into a new list that replaces the old one in
                    // the entry.
                    JSONArray updatedTimes = new JSONArray();
                    for (int timeIdx = 0; timeIdx < currentTimes.length(); timeIdx++) {
                        updatedTimes.put(currentTimes.get(timeIdx).toString());
                        entry.put("operatedTime", updatedTimes);
                    }
                    break;
                }
            }

            if (!entryExists) {
                usageArray.put(createUsageEntry(userId));
            }
            return usageArray;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return usageArray;
    }

    /**
     * Needs context already set by uploadOrSave and a logged-in LoginSet.userInfo to supply the
     * token. A reply with code 1000, compared ignoring case, clears the stored array; any other
     * code is logged.
     */
    public void uploadUsageRecords(JSONArray payload) throws Exception {
        String requestUrl = ServerConfig.getSsoAccessUrl();
        String authToken = LoginSet.userInfo.getToken();
        String jsonRequestData = payload.toString();

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequestData);
        OkHttpClient client = HttpDownloader.getHttpClient();

        Request request = new Request.Builder()
                .post(body)
                .addHeader("Mapzone-Device", "Mobile")
                .addHeader("appCode", "" + context.getResources().getString(R.string.secondary_mapzone_id))
                .addHeader("Mapzonetoken", authToken)
                .url(requestUrl)
                .build();

        Logger.log("上传用户进入应用行为 url=" + requestUrl + "参数=" + jsonRequestData);

        // enqueue returns immediately, so this catch covers only errors while queuing, not the
        // request's outcome.
        try {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.log("记录用户记录进入应用行为提交失败" + e.toString());
                    context.getSharedPreferences(ServerConfig.commitUserIdKey, Context.MODE_PRIVATE).edit().putString("userUseTimeArray", jsonRequestData).apply();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    com.alibaba.fastjson.JSONObject responseJson = JSON.parseObject(responseData);
                    String statusCode = responseJson.getString("code");
                    String errorMsg = responseJson.getString("msg");
                    if (!statusCode.equalsIgnoreCase("1000")) {
                        context.getSharedPreferences(ServerConfig.commitUserIdKey, Context.MODE_PRIVATE).edit().putString("userUseTimeArray", jsonRequestData).apply();
                        Logger.log("记录用户记录进入应用行为提交失败" + errorMsg);
                    } else {
                        SharedPreferences.Editor editor = context.getSharedPreferences(ServerConfig.commitUserIdKey, Context.MODE_PRIVATE).edit();
                        editor.putString("userUseTimeArray", "");
                        editor.apply();
                        Logger.log("记录用户记录进入应用行为提交成功" + responseData);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a user or with an empty user id. Otherwise it runs on AsyncTask's
     * shared pool and reads LoginSet.userInfo again there, so it records whoever is logged in at
     * that moment.
     */
    public void scheduleUpload(Context appContext) {
        try {
            if (LoginSet.userInfo == null) {
                return;
            }
            if (LoginSet.userInfo != null && TextUtils.isEmpty(LoginSet.userInfo.getUserID())) {
                return;
            }
            Logger.log("上传用户进入应用");
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        uploadOrSave(appContext, LoginSet.userInfo.getUserID());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the records first, then either posts them or, with no network, overwrites the stored
     * array so the new time is kept for the next call.
     */
    public void uploadOrSave(Context appContext, String userId) throws Exception {
        this.context = appContext;
        this.userId = userId;
        JSONArray usageData = loadUsageRecords(appContext, userId);

        if (HttpDownloader.isNetworkAvailable(appContext)) {
            uploadUsageRecords(usageData);
        } else {
            // 进入应用，没网络时 先保存本地
            SharedPreferences.Editor editor = appContext
                    .getSharedPreferences(ServerConfig.commitUserIdKey, Context.MODE_PRIVATE).edit();
            editor.putString("userUseTimeArray", usageData.toString());
            Logger.log("上传用户进入应用 没网时本地记录userUseTimeArray=" + usageData.toString());
            editor.apply();
        }
    }
}
