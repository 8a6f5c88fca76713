/*
 * Fetches the online tile layers for the logged-in user from the server on a background thread and
 * installs the parsed list in the main map's tile layer manager. refresh starts the thread, and
 * loadOnlineLayers makes a blocking request whose every outcome ends in notifyResult. notifyResult
 * either reruns the load when another refresh arrived meanwhile or clears the loading flag and
 * hands the result to the main activity. The org code and user name are captured at the start of
 * each load so that isLoginUnchanged can discard a response meant for a login or project that
 * changed during the request.
 */
package app.backup2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.listener.LoginResultListener;

import app.map.parse.LayerParser;
import app.map.tile.TileSourceConfig2;
import app.util.AppSettings;
import app.util.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理在线影像图层：登录状态检查、从服务器获取图层列表、解析并回调刷新。
 * 通过 loading/pendingRefresh 标志避免重复启动加载线程，
 * 加载期间调用 {@link #refresh()} 会合并为一次后续刷新。
 */
public class OnlineTileLoader {

    /**
     * Created lazily by getInstance and shared process-wide, so the loading flags cover every
     * caller.
     */
    private static OnlineTileLoader instance;

    /**
     * Connect, read and write each wait at most five seconds, so a stalled server ends in an
     * IOException that is reported through notifyResult.
     */
    private OkHttpClient httpClient;
    /**
     * Raised when refresh is called while a load is running; notifyResult consumes it to run one
     * more load instead of reporting.
     */
    private boolean pendingRefresh = false;
    private boolean loading = false;
    /**
     * Captured org code from the start of a load, compared against the current one in
     * isLoginUnchanged.
     */
    private String projectPath;
    private String userName;
    private LoginResultListener loginListener;

    private OnlineTileLoader() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        projectPath = "";
        userName = "";
        // Handed to the blocking re-login call; it ignores the callback because the boolean
        // returned by that call drives the retry instead.
        loginListener = new LoginResultListener() {
            @Override
            public void onLoginResult(int i, String message) {
            }
        };
    }

    private void notifyResult(boolean isOk, String msg) {
        // A pending refresh starts a new load on the current thread and skips reporting, leaving
        // loading true, so several refresh calls during one load collapse into a single rerun.
        boolean rerun;
        synchronized (this) {
            rerun = pendingRefresh;
            pendingRefresh = false;
            if (!rerun) {
                loading = false;
            }
        }
        if (rerun) {
            loadOnlineLayers();
            return;
        }
        Logger.log("影像刷新结果：" + isOk + "  " + msg);
        // Results reach the UI only when the activity currently shown is the main activity;
        // otherwise they are only logged.
        Activity activity = MapzoneApplication.getInstance().getShowActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onImageryRefreshed(isOk, msg);
        }
    }

    public static OnlineTileLoader getInstance() {
        if (instance == null) {
            synchronized (OnlineTileLoader.class) {
                if (instance == null) {
                    instance = new OnlineTileLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Looks in the parent directory of the given path for a file named project.config and returns
     * its scheme_id, or an empty string when the file is missing or its JSON is invalid or lacks
     * the key.
     */
    private String readSchemeId(String projectPath) {
        File settingFiles = new File(projectPath);
        settingFiles = settingFiles.getParentFile();
        File[] files = settingFiles.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if ("project.config".equals(name)) {
                    return true;
                }
                return false;
            }
        });
        String schemeID = "";
        if (files != null && files.length > 0) {
            String json = FileUtils2.readFileText(files[0]);
            try {
                JSONObject jsonObject = new JSONObject(json);
                schemeID = jsonObject.getString("scheme_id");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return schemeID;

    }

    private void loadOnlineLayers() {
        // Without a login the online layer list is emptied so no earlier user's layers remain, and
        // the failure is reported.
        if (!LoginSet.tileLogin.isLogin()) {
            List<TileSourceConfig2> list = new ArrayList<>();
            MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().updateServices(list);
            notifyResult(false, "用户未登录");
            return;
        }
        // These two values are the baseline that isLoginUnchanged compares against when the
        // response arrives.
        projectPath = AppSettings.getInstance().getOrgCode();
        userName = LoginSet.tileLogin.getLoginInfo().getUser();
        String schemeId = "";
        if (!TextUtils.isEmpty(projectPath)) {
            schemeId = readSchemeId(projectPath);
        }

        String url = ServerConfig.buildServiceUrl() + "/map/getOnlineLayers.do";

        JSONObject json = new JSONObject();
        try {
            json.put("appId", MapzoneApplication.getInstance().getResources().getString(R.string.secondary_mapzone_id));
            json.put("schemeId", schemeId);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            notifyResult(false, "生成请求参数失败:" + jsonException.toString());
            return;
        }
        // The JSON body carries the app id and scheme id, and the login token goes in the
        // Authorization header.
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        json.toString());
        Logger.log("开始获取在线影像列表：地址：" + url + "  appId：" + MapzoneApplication.getInstance().getResources().getString(R.string.secondary_mapzone_id) + "   schemeId：" + schemeId);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Authorization", LoginSet.tileLogin.getLoginInfo().getToken())
                .build();
        String rStr = "";
        try {
            Response response = httpClient.newCall(request).execute();
            int code = response.code();
            // Any status other than 200 ends the load with a failure that carries the status code.
            if (response.code() == 200) {

            } else {
                response.close();
                notifyResult(false, "获取在线影像列表失败: code:" + code);
                Logger.log("获取在线影像列表失败：code：" + response.code());
                return;
            }
            rStr = response.body().string();
            org.json.JSONObject responseJson = new org.json.JSONObject(rStr);
            boolean isSuccess = responseJson.getBoolean("success");
            if (isSuccess) {
                // A successful response is dropped if the user or org code changed while the
                // request was in flight, so layers are never installed for a different account.
                if (!isLoginUnchanged()) {
                    notifyResult(false, "刷新影像列表失败");
                    return;
                }
                String datas = responseJson.getString("datas");
                // An empty datas field or the literal text null means no layers, which is reported
                // as success with an empty list.
                if (TextUtils.isEmpty(datas) || "null".equals(datas)) {
                    List<TileSourceConfig2> list = new ArrayList<>();
                    MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().updateServices(list);
                    notifyResult(true, "");
                    return;
                }


                // Otherwise datas must be an object holding a services array; anything else throws
                // JSONException and is reported below with the raw body.
                JSONArray jsonArray = responseJson.getJSONObject("datas").getJSONArray("services");
                List<TileSourceConfig2> list = LayerParser.parseLayerArray(jsonArray, true);
                MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().updateServices(list);
                notifyResult(true, "");


            } else {
                String errCode = responseJson.getString("code");
                // For this error code the stored user name and password are used to log in again
                // on the same thread; on success the whole load runs again recursively, otherwise
                // the user is told the token expired.
                if ("1055".equals(errCode)) {
                    LoginInfo loginInfo = LoginSet.tileLogin.getLoginInfo();
                    boolean res = LoginSet.tileLogin.getPublicKeyNotOpenThread(loginInfo.getUser(), loginInfo.getPwd(), loginListener);
                    if (res) {
                        //需要二次调用
                        loadOnlineLayers();
                    } else {
                        notifyResult(false, "令牌过期，请重新登录");
                    }

                } else {
                    notifyResult(false, "获取影像列表失败 服务返回code：" + errCode);
                }

            }


        } catch (IOException e) {
            // Connection failures and timeouts end the load here like any other failure.
            e.printStackTrace();
            Logger.log("获取在线影像列表失败：" + e.toString());
            notifyResult(false, "获取在线影像列表失败：" + e.toString());
         return;
        } catch (JSONException e) {
            // The message includes the raw response text so the server's reply can be seen.
            e.printStackTrace();
            Logger.log("获取在线影像列表失败：" + e.toString() + " json=" + rStr);
            notifyResult(false, "获取在线影像列表失败：" + e.toString() + " json=" + rStr);
          return;
        }

    }


    /**
     * 验证查询图层后，用户未有更改
     * <p>
     * 如果请求期间没有改变 则返回true
     */
    private boolean isLoginUnchanged() {
        // A logout during the request counts as a change. When both the current and the captured
        // org codes are empty, only user names are compared; otherwise both must match, so
        // captured user u with an empty org code against current user u with org code o gives
        // false.
        if (!LoginSet.tileLogin.isLogin()) {
            return false;
        }
        String orgCode = AppSettings.getInstance().getOrgCode();
        String userName = LoginSet.tileLogin.getLoginInfo().getUser();
        Log.i("cry", orgCode + "   " + userName + "   " + this.userName + "   " + this.projectPath);

        if (TextUtils.isEmpty(orgCode) && TextUtils.isEmpty(projectPath)) {
            if (userName.equals(this.userName)) {
                return true;
            } else {
                return false;
            }
        }

        if (userName.equals(this.userName) && orgCode.equals(this.projectPath)) {
            return true;
        } else {
            return false;
        }


    }


    /**
     * 刷新 从服务影像列表
     */
    public void refresh() {
        // Does nothing when fetching the tile list from the service is switched off in the app
        // configuration.
        if (!APPConfiguration.MainPager.isGetTileListToService) {
            return;
        }
        // The flag is raised first and cleared only when this call itself starts the thread, so it
        // survives only while a load is already running.
        synchronized (this) {
            pendingRefresh = true;
            if (!this.loading) {
                this.loading = true;
                pendingRefresh = false;
                new Thread() {
                    @Override
                    public void run() {
                        loadOnlineLayers();
                    }
                }.start();
            }
        }
    }
}
