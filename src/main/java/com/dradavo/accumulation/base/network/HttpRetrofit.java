/*
 * Builds the Retrofit service of the geolocation server (ServerConfig.geolocationUrl) once,
 * with JSON bodies read by Gson, on the module's shared OkHttpClient.
 */
package com.dradavo.accumulation.base.network;

import app.backup2.ServerConfig;

import com.dradavo.accumulation.base.utils.OkHttpRequestUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRetrofit {

    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServerConfig.geolocationUrl)
                    .client(OkHttpRequestUtil.getInstance().getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
