/*
 * The update screen's client: requestUpdateInfo asks the update server (the one that
 * user_service_ip names, under "update/", as for GrayscaleUpdateManager) for its newest release and
 * hands it on whatever its version; a server without a release answers -5 "指定目录不存在".
 * showUpdate and showForcedUpdate open GrayscaleUpdateManager's update dialog for a release, the
 * forced one without a cancel button.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.calvira.dradavo.listen.StatusCallback;

import org.json.JSONObject;

import app.backup2.ServerConfig;
import app.util.AppInfo;
import grayscale.GrayscaleUpdateManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {
    private static final OkHttpClient client = new OkHttpClient();

    private static JSONObject post(String path, FormBody form) throws Exception {
        String host = ServerConfig.getServerAddress();
        String url = (host.startsWith("http") ? host : "http://" + host) + "/update/" + path;
        try (Response response = client.newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            if (!response.isSuccessful()) throw new Exception("HTTP " + response.code());
            return new JSONObject(response.body().string());
        }
    }

    public static void requestUpdateInfo(Context context, final String appId, final String subAppId, final StatusCallback<UpdateInfo> callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String deviceCode = TextUtils.isEmpty(androidId) ? android.os.Build.MODEL : androidId;
        final String versionCode = String.valueOf(AppInfo.getVersionCode(context));
        new Thread(() -> {
            try {
                JSONObject login = post("login", new FormBody.Builder().add("appId", appId).add("subAppId", subAppId)
                        .add("deviceCode", deviceCode).build());
                if (login.optInt("code", -1) != 0) {
                    callback.dispatchResult(login.optInt("code", -1), login.optString("message"), null);
                    return;
                }
                JSONObject jo = post("check", new FormBody.Builder().add("appId", appId).add("subAppId", subAppId)
                        .add("deviceCode", deviceCode).add("token", login.optString("token")).add("versionCode", versionCode).build());
                int code = jo.optInt("code", -1);
                JSONObject data = jo.optJSONObject("data");
                if (code >= 0 && data == null) {
                    callback.dispatchResult(-5, "指定目录不存在", null);
                } else {
                    callback.dispatchResult(code, jo.optString("message"), data == null ? null : UpdateInfo.fromJson(data));
                }
            } catch (Exception e) {
                callback.dispatchResult(-1, e.toString(), null);
            }
        }).start();
    }

    public static void showUpdate(Activity activity, UpdateInfo updateInfo) {
        show(activity, updateInfo, false);
    }

    public static void showForcedUpdate(Activity activity, UpdateInfo updateInfo) {
        show(activity, updateInfo, true);
    }

    private static void show(Activity activity, UpdateInfo updateInfo, boolean force) {
        GrayscaleUpdateManager.getInstance().showUpdateDialog(activity, updateInfo, force);
    }
}
