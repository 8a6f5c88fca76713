/*
 * Serves as a JavaScript bridge for the feedback web page. The page calls closeWindow to end the
 * hosting Activity, and calls getDeviceInfo and getUserInfo to get a device description in JSON
 * and the logged-in user's info as strings.
 */
package cn.dradavo.mapzone.bean;

import app.util.Logger;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.dradavo.mapzone.login.bean.LoginSet;

import app.backup2.DeviceInfoCollector;

public class UserFeedBackBean {
    private final Context context; // 上下文

    public String userInfo; // 用户信息
    public String deviceInfo; // 设备信息


    public UserFeedBackBean(Context context) {
        this.context = context;
    }

    /**
     * 退出当前界面（Activity）。
     * 用于用户操作后关闭意见反馈窗口。
     */
    @JavascriptInterface
    public void closeWindow() {
        Logger.log("意见反馈: closeWindow " + this.context);
        // With a non-Activity context, such as an application context, this call does nothing.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // finish() is posted to the UI thread because the WebView calls JavascriptInterface
            // methods on a background thread, not the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish(); // 关闭 Activity
                }
            });
        }
    }


    @JavascriptInterface
    public String getDeviceInfo() {
        String deviceInfo = DeviceInfoCollector.collect(context).createDiviceAliasJson(context).toString();
        Logger.log("意见反馈: getDeviceInfo" + deviceInfo);
        return deviceInfo;
    }

    /**
     * 获取当前登录用户的相关信息（LoginSet.userInfo），
     * 并将其以字符串形式返回给前端。
     */
    @JavascriptInterface
    public String getUserInfo() {
        String userInfo = LoginSet.userInfo.toString();
        Logger.log("意见反馈: getUserInfo" + userInfo);
        return userInfo;
    }

    /**
     * 重写 toString 方法，便于调试和日志输出。
     */
    @Override
    public String toString() {
        return "userInfo: " + userInfo + " deviceInfo : " + deviceInfo;
    }
}
