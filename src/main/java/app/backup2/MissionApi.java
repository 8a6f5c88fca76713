package app.backup2;

import android.content.Context;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;

import app.model.MenuItem2;
import app.util.AppSettings;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MissionApi {
    /**
     * Posts a multipart form with token, user id, scheme id and scopes, and also sends the token
     * in the Authorization header. Network IOExceptions are passed up to the caller. A non-2xx
     * status still returns a Response, which the caller must check.
     */
    public static Response fetchMissionId(
            String scopes,
            String schemeId,
            LoginUserInfo userInfo,
            Context context,
            OkHttpClient httpClient) throws IOException {

        String requestTransportProtocol = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL");

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", userInfo.getToken())
                .addFormDataPart("user_id", userInfo.getUserID())
                .addFormDataPart("scheme_id", schemeId)
                .addFormDataPart("scopes", scopes)
                .build();


        Request requestScheme = new Request.Builder()
                .addHeader("Authorization", userInfo.getToken())
                .addHeader("appCode", "" + context.getResources().getString(R.string.secondary_mapzone_id))
                .url(requestTransportProtocol + "://" + ServerConfig.getServerAddress() + "/"
                        + ServerConfig.defaultServiceName + "/v1/getMissionIdBySchemeAndScopes.do")
                .post(body)
                .build();

        return httpClient.newCall(requestScheme).execute();
    }

    /**
     * Unlike the other methods, this reads the token and id from the global LoginSet.userInfo, so
     * a user must be logged in. It sends a URL-encoded form and no Authorization header.
     */
    public static Response fetchMissions(
            String schemeId,
            Context context,
            OkHttpClient httpClient) throws IOException {
        String requestTransportProtocol = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL");

        FormBody body = new FormBody.Builder()
                .add("token", LoginSet.userInfo.getToken())
                .add("user_id", LoginSet.userInfo.getUserID())
                .add("scheme_id", schemeId)
                .build();

        Request requestMission = new Request.Builder()
                .addHeader("appCode", "" + context.getResources().getString(R.string.secondary_mapzone_id))
                .url(requestTransportProtocol + "://" + ServerConfig.getServerAddress() + "/"
                        + ServerConfig.defaultServiceName + "/v1/missions.do")
                .post(body)
                .build();

        return httpClient.newCall(requestMission).execute();
    }

    /**
     * Sends a GET request with the scheme id, token and user id in the query string.
     */
    public static Response fetchSchemeInfo(String schemeId,
                                           LoginUserInfo userInfo,
                                           OkHttpClient httpClient,
                                           Context context) throws IOException {
        String requestTransportProtocol = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL");
        Request.Builder requestBuilder = new Request.Builder();
        String baseUrl = requestTransportProtocol + "://" + ServerConfig.getServerAddress() + "/"
                + ServerConfig.defaultServiceName + "/v1/scheme_info.do";
        // HttpUrl.parse returns null for a malformed base, such as one built from an empty
        // protocol setting, and newBuilder then throws a NullPointerException.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl).newBuilder();
        urlBuilder.addQueryParameter("scheme_id", schemeId);
        urlBuilder.addQueryParameter("token", userInfo.getToken());
        urlBuilder.addQueryParameter("user_id", userInfo.getUserID());
        requestBuilder.url(urlBuilder.build());
        requestBuilder.addHeader("appCode", context.getResources().getString(R.string.secondary_mapzone_id));
        return httpClient.newCall(requestBuilder.build()).execute();
    }

    /**
     * GET for the scheme list. The caller chooses the query parameter's name through key, and its
     * value is the same resource string used for the appCode header.
     */
    public static Response fetchSchemes(LoginUserInfo userInfo,
                                        String key,
                                        Context context,
                                        OkHttpClient httpClient) throws IOException {
        String requestTransportProtocol = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL");
        Request.Builder requestBuilder = new Request.Builder();
        String baseUrl = requestTransportProtocol + "://" + ServerConfig.getServerAddress() + "/"
                + ServerConfig.defaultServiceName + "/v1/schemes.do";
        HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl).newBuilder();
        urlBuilder.addQueryParameter("token", userInfo.getToken());
        urlBuilder.addQueryParameter("user_id", userInfo.getUserID());
        urlBuilder.addQueryParameter(key, "" + context.getResources().getString(R.string.secondary_mapzone_id));
        requestBuilder.url(urlBuilder.build());
        requestBuilder.addHeader("appCode", "" + context.getResources().getString(R.string.secondary_mapzone_id));
        return httpClient.newCall(requestBuilder.build()).execute();
    }

    /**
     * Works like fetchMissionId but posts a single scope, sent as the toString form of the menu
     * item's extras.
     */
    public static Response fetchScope(MenuItem2 menuItem,
                                      String schemeId,
                                      LoginUserInfo userInfo,
                                      Context context,
                                      OkHttpClient httpClient) throws IOException {
        String requestTransportProtocol = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL");
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", userInfo.getToken())
                .addFormDataPart("user_id", userInfo.getUserID())
                .addFormDataPart("scheme_id", schemeId)
                .addFormDataPart("scope", menuItem.getExtras().toString())
                .build();
        Request requestScheme = new Request.Builder()
                .addHeader("Authorization", userInfo.getToken())
                .addHeader("appCode", "" + context.getResources().getString(R.string.secondary_mapzone_id))
                .url(requestTransportProtocol + "://" + ServerConfig.getServerAddress() + "/"
                        + ServerConfig.defaultServiceName + "/v1/scope.do")
                .post(body)
                .build();
       return httpClient.newCall(requestScheme).execute();
    }
}
