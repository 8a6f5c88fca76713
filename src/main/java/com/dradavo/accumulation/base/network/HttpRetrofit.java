/*
 * Builds the Retrofit service of the geolocation server (HttpConstant.GEOLOCATION_BASE_URL) once,
 * with JSON bodies read by Gson, on the module's shared OkHttpClient.
 */
package com.dradavo.accumulation.base.network;

import com.dradavo.accumulation.base.utils.OkHttpRequestUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRetrofit {

    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HttpConstant.GEOLOCATION_BASE_URL)
                    .client(OkHttpRequestUtil.getInstance().getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
