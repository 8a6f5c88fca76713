/*
 * Records which calendar days each user opened the app, and uploads that history at most once a
 * day. initData must run first: it stores the context and user id that the upload callbacks reuse,
 * then checks the saved commitTime to decide whether an upload is due. The history is a JSON array
 * of objects holding userId and operatedTime[], kept in a private SharedPreferences file.
 * addLoginTime adds today's date to it and commitTime posts it. A successful reply clears the file
 * and leaves only the new commitTime.
 */
package com.dradavo.accumulation.utils;

import app.util.DateFormatter;
import app.util.HttpDownloader;
import app.util.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.alibaba.fastjson.JSON;
import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.config.Constants;
import com.dradavo.accumulation.base.network.HttpConstant;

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

/**
 * 上传用户进入应用行为记录
 */
public class UploadUserUsedTimeUtils {

    /**
     * Set only by initData, which must run before commitTime because the upload callbacks read
     * this field and userID.
     */
    private Context context;
    /**
     * The pattern keeps only the day, so compareTime treats any two moments on the same day as
     * equal.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private String userID;

    /**
     * 将当前时间添加到参数中
     *
     * @param context 上下文
     * @param userId  userId
     * @return JSONArray
     */
    private JSONArray addLoginTime(Context context, String userId) {
        // This is the same preferences file that initData and the success callback use, and the
        // history is stored under the key userLoginTimeArray.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.GET_COMMIT_USERID, context.MODE_PRIVATE);
        JSONArray JsonArray = null;
        try {
            // 取得用户行为记录表
            String userLoginTimeArray = sharedPreferences.getString("userLoginTimeArray", "");
            Logger.log("记录用户记录进入应用行为userLoginTimeArray=" + userLoginTimeArray);
            //如果没有上传数据
            if (TextUtils.isEmpty(userLoginTimeArray)) {
                JsonArray = new JSONArray();
            } else {
                //如果有没上次成功的数据，直接在之前的基础上添加参数
                JsonArray = new JSONArray(userLoginTimeArray);
            }
            // 判断该用户是否已经登录过
            boolean isDiffUser = true;
            for (int i = 0; i < JsonArray.length(); i++) {
                JSONObject userInfo = JsonArray.getJSONObject(i);
                // Users are matched by userId equality, and the break below means only the first
                // matching entry is changed.
                if (userInfo.get("userId").equals(userId)) {
                    JSONArray operatedTime = userInfo.getJSONArray("operatedTime");
                    // 记录的时间早于当天时，追加当天的登录
                    boolean hasToday = false;
                    for (int j = 0; j < operatedTime.length(); j++) {
                        String time = operatedTime.get(j).toString();
                        // A stored day not earlier than today means today is already recorded.
                        if (!compareTime(time, DateFormatter.getCurrentDate())) {
                            hasToday = true;
                            break;
                        }
                    }
                    if (!hasToday) {
                        operatedTime.put(DateFormatter.getCurrentDate());
                        userInfo.put("operatedTime", operatedTime);
                    }
                    isDiffUser = false;
                    break;
                }
            }

            // A user with no entry gets a new record that holds only today.
            if (isDiffUser) {
                JsonArray.put(createUserInfo(userId));
            }
            // The history is saved before it is returned, so it stays stored even if the later
            // upload fails.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("userLoginTimeArray", JsonArray.toString());
            editor.apply();

            return JsonArray;
        } catch (Exception e) {
            Logger.logError(e);
        }
        // This is reached only after an exception, and holds the array if it was built, otherwise
        // null.
        return JsonArray;
    }

    /**
     * 比较login时间和current时间
     *
     * @param login   login时间
     * @param current current时间
     * @return true current晚于login else 不晚于
     */
    private boolean compareTime(String login, String current) throws Exception {
        // A string not in yyyy-MM-dd form makes parse throw, and the exception goes to the caller.
        long loginTime = df.parse(login).getTime();
        long currentTime = df.parse(current).getTime();
        // The comparison is strict, so the same day gives false.
        return currentTime > loginTime;
    }

    /**
     * 创建某个用户登录记录
     *
     * @param userId userid
     * @return 用户登录记录
     */
    private JSONObject createUserInfo(String userId) {
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("userId", userId);
            JSONArray operatedTime = new JSONArray();
            operatedTime.put(DateFormatter.getCurrentDate());
            userInfo.put("operatedTime", operatedTime);
        } catch (JSONException e) {
        }
        // Any JSONException is swallowed above, so the returned object may lack fields.
        return userInfo;
    }

    /**
     * 上传用户记录进入应用行为
     *
     * @param jsonArray jsonArray
     * @throws Exception Exception
     */
    public void commitTime(JSONArray jsonArray) throws Exception {
        final String url = HttpConstant.getUploadTimeUrl();
        String s = jsonArray.toString();
        // The whole stored history is sent as the JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), s);
        String token = LoginSet.userInfo.getToken();
        String code = "" + context.getResources().getString(R.string.secondary_mapzone_id);
        OkHttpClient httpClient = HttpDownloader.getHttpClient();
        // The headers mark a mobile client and carry the app code from resources and the logged-in
        // user's token, so LoginSet.userInfo must be set before this runs.
        Request request = new Request.Builder().post(requestBody)
                .addHeader("Mapzone-Device", "Mobile")
                .addHeader("appCode", code)
                .addHeader("Mapzonetoken", token)
                .url(url)
                .build();
        Logger.log("上传用户行为" + url + "request=" + request.toString() + "参数=" + s);
        Log.i("TAGG", "url=" + url);
        try {
            // enqueue returns at once and the callbacks run later on OkHttp's background thread,
            // so the catch below only covers errors raised while queuing.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.log("记录用户记录进入应用行为提交失败" + e.toString());
                    // The history passes through addLoginTime again, so it stays in preferences
                    // for a later upload.
                    addLoginTime(context, userID);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.i("TAGG", "result=" + result);

                    com.alibaba.fastjson.JSONObject jsonObject = null;
                    try {
                        jsonObject = JSON.parseObject(result);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    String code = jsonObject == null ? null : jsonObject.getString("code");
                    String msg = jsonObject == null ? result : jsonObject.getString("msg");

                    // Only a code of "1000" takes the success branch, and any other value keeps
                    // the stored history.
                    if (code == null || !code.equalsIgnoreCase("1000")) {
                        addLoginTime(context, userID);
                        Logger.log("记录用户记录进入应用行为提交失败" + msg);
                    } else {
                        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.GET_COMMIT_USERID, context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // 清空之前的数据
                        editor.clear();
                        // Storing today's date here makes initData skip uploading for the rest of
                        // the day.
                        editor.putString("commitTime", DateFormatter.getCurrentDate());
                        editor.apply();
                        Logger.log("记录用户记录进入应用行为提交成功" + result);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化判断，false不需要上传，立即调用addLoginTime（），传true 立即调用commitTime（）方法
     *
     * @param context 上下文
     * @param userID  userID
     */
    public void initData(Context context, String userID) throws Exception {
        this.context = context;
        this.userID = userID;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.GET_COMMIT_USERID, context.MODE_PRIVATE);
        // 获取上一次提交的时间，网络连接时再次上传
        String commitTime = sharedPreferences.getString("commitTime", "");
        // 是否需要上传
        boolean flag = true;
        // With no saved commitTime nothing was ever uploaded, so flag stays true; otherwise an
        // upload is due only when today is later than that day.
        if (!TextUtils.isEmpty(commitTime)) {
            flag = compareTime(commitTime, DateFormatter.getCurrentDate());
        }
        Log.i("TAGG", "是否上传值=" + flag);
        if (flag) {
            if (HttpDownloader.isNetworkAvailable(context)) {
                // 提交数据
                JSONArray jsonArray = addLoginTime(context, userID);
                // addLoginTime runs first, so today's visit is both saved and included in the
                // posted array.
                commitTime(jsonArray);
            } else {
                // 只记录
                addLoginTime(context, userID);
            }
        } else {
            // 只记录
            addLoginTime(context, userID);

        }
    }
}
