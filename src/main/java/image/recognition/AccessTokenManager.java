/*
 * Obtains an access token for the remote image-classification service, caches it in shared
 * preferences along with its fetch time and lifetime, and then opens CameraActivity. The camera
 * receives the token, the chosen classify endpoint and an output photo path. Callers must set the
 * context and the camera type first. getAccessToken then either reuses the cached token on the
 * calling thread, or fetches a new one on the AsyncTask thread pool and launches the camera from
 * that worker thread once the fetch succeeds.
 */
package image.recognition;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.backup2.ServerConfig;
import app.dialog.Dialogs;

import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.camera.CameraActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * 根据配置，获取token，打开相机
 */
public class AccessTokenManager {
    private Context context;
    private int cameraType;
    /**
     * Set only when a cached token is reused; the refresh path passes the new token straight to
     * startCamera without storing it here.
     */
    private String accessToken;
    /**
     * Stays null until setCameraType receives 1 or 2; any other type leaves the previous value in
     * place.
     */
    private String apiUrl;
    private String animalUrl = ServerConfig.recognitionUrl + "/rest/2.0/image-classify/v1/animal";
    private String plantUrl = ServerConfig.recognitionUrl + "/rest/2.0/image-classify/v1/plant";

    // 【参数配置】：请登录百度官网，找到创建应用配置的API_KEY、SECRET_KEY替换下面。
    private String apiKey = "YOUR_API_KEY";
    private String secretKey = "YOUR_SECRET_KEY";

    /**
     * Times are in seconds. With nothing stored, both prefs read 0, so the difference is at least
     * 0 and the token counts as expired. Example: a token fetched at 1000 with a 3600 s lifetime
     * expires once the clock reaches 4600.
     */
    private boolean isTokenExpired() {
        long systemTime = System.currentTimeMillis() / 1000;
        long timeToken = PrefsHelper.getLongPref("getTokenTime", 0, context);

        long tokenValidPeriod = PrefsHelper.getLongPref("tokenValidPeriod", 0, context);
        return systemTime - timeToken >= tokenValidPeriod;
    }

    /**
     * Passes the photo path from ImageFileHelper, the token and the apiUrl chosen by
     * setCameraType, so apiUrl must be set before this runs. It may be called from the background
     * refresh thread.
     */
    private void startCamera(String accessToken) {
        Intent intent = new Intent(context, CameraActivity.class);
        String outputPath = ImageFileHelper.getPhotoFile(context).getAbsolutePath();
        intent.putExtra("outputFilePath", outputPath);    // 拍照图片存储路径
        intent.putExtra("contentType", "general");		// 拍照类型
        intent.putExtra("token", accessToken);             // 获取到的 Access Token
        intent.putExtra("url", apiUrl);                  // 调用接口路径
        intent.putExtra("type", cameraType);
        context.startActivity(intent);
    }

    /**
     * 获取token，进行拍照后跳转
     */
    public String getAccessToken() {
        // A missing token and an expired one both trigger a background refresh; only a cached,
        // unexpired token opens the camera synchronously.
        String tokenTemp = PrefsHelper.getStringPref("accessToken", null, context);
        if (tokenTemp == null) {
            refreshToken();
        } else {
            if (isTokenExpired()) {
                refreshToken();
            } else {
                this.accessToken = tokenTemp;
                startCamera(accessToken);
            }
        }
        return this.accessToken;
    }

    /**
     * 获取token
     */
    public String requestToken(String apiKey, String secretKey)  {
        // Uses the client-credentials grant, with the key and secret sent as query parameters of a
        // GET request.
        String authHost = ServerConfig.recognitionUrl + "/oauth/2.0/token?";
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + apiKey
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + secretKey;
        HttpURLConnection connection = null;
        BufferedReader in = null;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");

            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Response lines are joined without newline characters before the JSON is parsed.
            String result = "";
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            JSONObject jsonObject = new JSONObject(result);
            String accessToken = jsonObject.getString("access_token");
            long expiresIn = jsonObject.getLong("expires_in");
            long systemTime = System.currentTimeMillis() / 1000;

            // All three values are written with commit, so they are on disk before the token is
            // returned, and isTokenExpired sees the new fetch time.
            PrefsHelper.putStringPref("accessToken", accessToken, context);
            PrefsHelper.putLongPref("getTokenTime", systemTime, context);
            PrefsHelper.putLongPref("tokenValidPeriod", expiresIn, context);

            return accessToken;
        } catch (Exception e) {
            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because requestToken is called from a pool thread; the
                    // cast above requires context to be a MainActivity.
                    Dialogs.showAppMessage(context, "获取token失败！");
                }
            });
            e.printStackTrace(System.err);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after an exception in connecting, reading or parsing; refreshToken treats
        // this null as failure and does not open the camera.
        return null;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
        if (cameraType == 1) { // 动物
            apiUrl = animalUrl;
        } else if (cameraType == 2) { // 植物
            apiUrl = plantUrl;
        }
    }

    /**
     * Runs the network request off the main thread; startCamera is then called from that worker
     * thread, and only for a non-empty token.
     */
    private void refreshToken() {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String token = requestToken(apiKey, secretKey);
                if (!TextUtils.isEmpty(token)) {
                    startCamera(token);
                }
            }
        });
    }

    /**
     * Must be called before any other method, since every preference read and write and the camera
     * Intent use this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
