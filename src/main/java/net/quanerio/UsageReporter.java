/*
 * Sends usage reports and rights queries to server endpoints, each on a new thread and with the
 * logged-in user's token. Usage reports discard the reply, and rights queries pass the whole
 * ApiResult to the callback.
 */
package net.quanerio;

import cn.dradavo.mapzone.login.bean.LoginSet;

import config.ServiceUrls;

import org.json.JSONObject;

public class UsageReporter {
    public static UsageReporter instance = new UsageReporter();

    /**
     * The JSON body is empty and both values travel in the query string; errors are only printed.
     */
    public void reportUsage(int functionId, int usageTimes) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = ServiceUrls.getUsageUrl() + "?functionId=" + functionId + "&usageTimes=" + usageTimes;
                    JSONObject json = new JSONObject();
                    HttpClient.getInstance().jsonPost(url, json, LoginSet.userInfo.getToken());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    public void queryRights(int rightsId, String functionId, ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = ServiceUrls.getRightsUrl() + "?rightsId=" + rightsId + "&productId=" + functionId;
                JSONObject json = new JSONObject();
                ApiResult apiResult = HttpClient.getInstance().jsonPost(url, json, LoginSet.userInfo.getToken());
                // Runs on the worker thread with the result whatever its code, so the callback
                // must check the code and post any UI work to the main thread.
                callback.onSuccess(apiResult);
            }
        }).start();
    }

    public static UsageReporter getInstance() {
        return instance;
    }
}
