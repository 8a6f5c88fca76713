/*
 * The tile-service account (LoginSet.tileLogin): signs in to the map service whose URL init
 * receives (ServerConfig.getMspUrl()), keeps the answer in a LoginInfo and saves it 3DES-encoded
 * under LOGININFO_ENCRYPT_JSON, from which StartActivity restores it. The request methods block
 * ("NotOpenThread": they run on the caller's thread).
 *
 * Protocol: POST <url>/<path> with a JSON object ({appId, systemId, version, deviceId} added to
 * each), answer {"code": "200"|..., "msg": "...", "data": {...}}. login takes LoginInfo's
 * toJsonString() (password RSA-encrypted); a sign-in answers with token, userID, userName, userTel,
 * zqcode, zqInfo, actionData and user_type.
 */
package cn.dradavo.mapzone.login.module;

import android.text.TextUtils;

import app.util.AppSettings;
import cn.dradavo.mapzone.login.bean.LoginInfo;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.listener.LoginResultListener;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class TileLoginModule {

    public static final String LOGININFO_ENCRYPT_JSON = "LOGININFO_ENCRYPT_JSON";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private String url = "";
    private String appId = "";
    private int systemId;
    private int version;
    private String deviceId = "";
    private LoginInfo loginInfo;

    public void init(String url, String appId, int systemId, int version, String deviceId) {
        this.url = url == null ? "" : (url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
        this.appId = appId;
        this.systemId = systemId;
        this.version = version;
        this.deviceId = deviceId;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public boolean isLogin() {
        return loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken());
    }

    private LoginResultInfo post(String path, JSONObject params) {
        LoginResultInfo resultInfo = new LoginResultInfo();
        try {
            params.put("appId", appId);
            params.put("systemId", systemId);
            params.put("version", version);
            params.put("deviceId", deviceId);
            Request request = new Request.Builder().url(url + "/" + path)
                    .post(RequestBody.create(params.toString(), JSON)).build();
            try (Response response = client.newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                resultInfo.setBody(body);
                if (response.code() != 200) {
                    resultInfo.setCode(response.code());
                    resultInfo.setErrorMsg("服务器错误：" + response.code());
                    return resultInfo;
                }
                JSONObject json = new JSONObject(body);
                String code = json.optString("code");
                resultInfo.setBodyCode(code);
                if ("200".equals(code)) {
                    resultInfo.setSuccess(true);
                    resultInfo.setCode(1);
                    resultInfo.setDatas(json.opt("data"));
                } else {
                    resultInfo.setCode(0);
                    resultInfo.setErrorMsg(json.optString("msg", "请求失败：" + code));
                }
            }
        } catch (Exception e) {
            resultInfo.setCode(-1);
            resultInfo.setErrorMsg(e.toString());
        }
        return resultInfo;
    }

    /**
     * 登录成功时保存登录信息并回调 1；失败回调 0（保存的登录信息无效时回调 -1）
     */
    private boolean loginDone(LoginInfo info, LoginResultInfo resultInfo, LoginResultListener listener) {
        if (resultInfo.isSuccess() && resultInfo.getDatas() instanceof JSONObject) {
            JSONObject data = (JSONObject) resultInfo.getDatas();
            info.setToken(data.optString("token"));
            info.setUserID(data.optString("userID"));
            info.setUserName(data.optString("userName"));
            info.setUserTel(data.optString("userTel", info.getUserTel()));
            info.setZqcode(data.optString("zqcode"));
            info.setZqInfo(data.optString("zqInfo"));
            info.setActionData(data.optString("actionData"));
            info.setUser_type(data.optString("user_type"));
            info.setLastLoginTime(System.currentTimeMillis());
            loginInfo = info;
            AppSettings.getInstance().setString(LOGININFO_ENCRYPT_JSON, info.infoDes3Json());
            if (listener != null) {
                listener.onLoginResult(1, "");
            }
            return true;
        }
        if (listener != null) {
            listener.onLoginResult("106".equals(resultInfo.getBodyCode()) ? -1 : 0,
                    resultInfo.getErrorMsg() == null ? "" : resultInfo.getErrorMsg());
        }
        return false;
    }

    /**
     * 账号密码登录（在调用者的线程中执行）
     */
    public boolean getPublicKeyNotOpenThread(String user, String password, LoginResultListener listener) {
        LoginInfo info = new LoginInfo(user, password);
        LoginResultInfo resultInfo;
        try {
            resultInfo = post("login", new JSONObject(info.toJsonString()));
        } catch (Exception e) {
            resultInfo = new LoginResultInfo();
            resultInfo.setCode(-1);
            resultInfo.setErrorMsg(e.toString());
        }
        return loginDone(info, resultInfo, listener);
    }

    public LoginResultInfo getVerifyCode(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post("sms/send", params);
    }

    /**
     * 手机验证码登录（在调用者的线程中执行）
     */
    public boolean phoneLoginNotOpenThread(String phone, String code, LoginResultListener listener) {
        LoginInfo info = new LoginInfo(phone, "");
        info.setUserTel(phone);
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginDone(info, post("loginByCode", params), listener);
    }
}
