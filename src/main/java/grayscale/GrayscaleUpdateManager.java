/*
 * The app's update client. init takes the app ids, the device code and the version code; login
 * gets a token from the update server; checkUpdate asks for the newest release and, when it is newer
 * than the running version, opens the update dialog (DialogActivity), whose confirm button hands its
 * progress callback to the downloader, which fetches the package. syncUpdateInfo starts
 * UpdateLocationService and, once it reports a fix (or none), sends the device's facts to the
 * server. The server is the one that user_service_ip names (ServerConfig.getServerAddress), under
 * "update/".
 */
package grayscale;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.calvira.dradavo.listen.StatusCallback;
import com.dradavo.update.grauscaleupdate.DialogActivity;
import com.dradavo.update.grauscaleupdate.UpdateLocationService;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.backup2.ServerConfig;
import app.update.UpdateInfo;
import app.util.AppSettings;
import app.util.Logger;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GrayscaleUpdateManager {
    private static GrayscaleUpdateManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private Context context;
    private String appId;
    private String subAppId;
    private String deviceCode;
    private String userName;
    private String versionCode;
    private String token;
    private StatusCallback<String> syncCallback;

    public final Downloader downloader = new Downloader();

    public static synchronized GrayscaleUpdateManager getInstance() {
        if (instance == null) instance = new GrayscaleUpdateManager();
        return instance;
    }

    public void init(Context context, String appId, String subAppId, String deviceCode, String userName, String versionCode) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.subAppId = subAppId;
        this.deviceCode = deviceCode;
        this.userName = userName;
        this.versionCode = versionCode;
    }

    private String url(String path) {
        String host = ServerConfig.getServerAddress();
        return (host.startsWith("http") ? host : "http://" + host) + "/update/" + path;
    }

    private JSONObject post(String path, FormBody.Builder form) throws Exception {
        form.add("appId", appId == null ? "" : appId).add("subAppId", subAppId == null ? "" : subAppId)
                .add("deviceCode", deviceCode == null ? "" : deviceCode);
        if (token != null) form.add("token", token);
        Request request = new Request.Builder().url(url(path)).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new Exception("HTTP " + response.code());
            return new JSONObject(response.body().string());
        }
    }

    private static <T> void dispatch(StatusCallback<T> callback, int code, String msg, T result) {
        if (callback != null) callback.dispatchResult(code, msg, result);
    }

    private JSONObject signIn() throws Exception {
        token = null;
        JSONObject jo = post("login", new FormBody.Builder().add("userName", userName == null ? "" : userName)
                .add("versionCode", versionCode == null ? "" : versionCode));
        if (jo.optInt("code", -1) == 0) token = jo.optString("token");
        return jo;
    }

    public void login(final StatusCallback<String> callback) {
        new Thread(() -> {
            try {
                JSONObject jo = signIn();
                dispatch(callback, jo.optInt("code", -1), jo.optString("message"), token);
            } catch (Exception e) {
                Logger.log("更新服务登录失败:" + e);
                dispatch(callback, -1, e.toString(), null);
            }
        }).start();
    }

    // The callback gets the release when it is newer than the running version, else null. When the
    // server answers that it knows no such login (-2: no token yet, or one from another server), it
    // logs in and asks again.
    public void checkUpdate(final StatusCallback<UpdateInfo> callback) {
        new Thread(() -> {
            try {
                JSONObject jo = post("check", new FormBody.Builder().add("versionCode", versionCode == null ? "" : versionCode));
                if (jo.optInt("code", -1) == -2) {
                    signIn();
                    jo = post("check", new FormBody.Builder().add("versionCode", versionCode == null ? "" : versionCode));
                }
                int code = jo.optInt("code", -1);
                JSONObject data = jo.optJSONObject("data");
                UpdateInfo info = data == null ? null : UpdateInfo.fromJson(data);
                long running = TextUtils.isEmpty(versionCode) ? 0 : Long.parseLong(versionCode);
                if (info != null && info.getVersionCode() <= running) info = null;
                if (info != null) showUpdateDialog(context, info, info.getMinVersion() > running);
                dispatch(callback, code, jo.optString("message"), info);
            } catch (Exception e) {
                Logger.log("检查更新失败:" + e);
                dispatch(callback, -1, e.toString(), null);
            }
        }).start();
    }

    /** Opens the update dialog for a release, whose confirm button downloads that release. */
    public void showUpdateDialog(Context from, UpdateInfo info, boolean force) {
        downloader.pending = info;
        Intent intent = new Intent(from, DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(UpdateConstants.KEY_ACTION, UpdateConstants.ACTION_UPDATE);
        intent.putExtra(UpdateConstants.KEY_VERSION, info.getVersion());
        intent.putExtra(UpdateConstants.KEY_UPDATE_CONTENT, info.getContent());
        intent.putExtra(UpdateConstants.KEY_FORCE_UPDATE, force);
        // The dialog takes the device's last fix from a one-element "Location" list.
        java.util.ArrayList<Location> where = new java.util.ArrayList<>();
        where.add(lastLocation != null ? lastLocation : new Location(""));
        intent.putParcelableArrayListExtra("Location", where);
        from.startActivity(intent);
    }

    public void syncUpdateInfo(StatusCallback<String> callback) {
        if (context == null) return;
        syncCallback = callback;
        context.startService(new Intent(context, UpdateLocationService.class));
    }

    private Location lastLocation;

    // The fix of UpdateLocationService (null when none came): the device facts go to the server.
    public void onLocationResult(final Location location) {
        if (location != null) lastLocation = location;
        final StatusCallback<String> callback = syncCallback;
        new Thread(() -> {
            try {
                String where = location == null ? AppSettings.getInstance().getString3(UpdateConstants.KEY_LOCATION)
                        : location.getLongitude() + ":" + location.getLatitude();
                JSONObject jo = post("device", new FormBody.Builder().add("versionCode", versionCode == null ? "" : versionCode)
                        .add("brand", Build.BRAND).add("model", Build.MODEL).add("osVersion", Build.VERSION.RELEASE)
                        .add("location", where == null ? "" : where));
                dispatch(callback, jo.optInt("code", -1), jo.optString("message"), jo.toString());
            } catch (Exception e) {
                Logger.log("更新信息同步失败:" + e);
                dispatch(callback, -1, e.toString(), null);
            }
        }).start();
    }

    /**
     * Fetches the package of the release that the dialog offers once a callback is set: message 2
     * carries the percentage (arg1) and the file's path (obj), message 1 a text when it fails.
     */
    public class Downloader {
        private UpdateInfo pending;
        private StatusCallback<Message> callback;

        public void setCallback(StatusCallback<Message> callback) {
            this.callback = callback;
            final UpdateInfo info = pending;
            if (info == null) return;
            new Thread(() -> download(info)).start();
        }

        private void send(int what, int arg1, Object obj) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = obj;
            dispatch(callback, 0, "", msg);
        }

        private void download(UpdateInfo info) {
            File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                    "update_" + info.getVersionCode() + ".apk");
            try (Response response = client.newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
                if (!response.isSuccessful()) throw new Exception("HTTP " + response.code());
                long total = response.body().contentLength();
                long done = 0;
                int last = -1;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last && percent < 100) {
                            last = percent;
                            send(2, percent, file.getAbsolutePath());
                        }
                    }
                }
                send(2, 100, file.getAbsolutePath());
            } catch (Exception e) {
                Logger.log("下载更新失败:" + e);
                send(1, 0, "下载失败:" + e.getMessage());
            }
        }
    }
}
