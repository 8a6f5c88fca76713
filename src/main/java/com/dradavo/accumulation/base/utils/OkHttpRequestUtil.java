package com.dradavo.accumulation.base.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 测蓄积模块共用的 OkHttpClient（单例）
 */
public class OkHttpRequestUtil {

    private static volatile OkHttpRequestUtil instance;

    private final OkHttpClient client;

    private OkHttpRequestUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpRequestUtil getInstance() {
        if (instance == null) {
            synchronized (OkHttpRequestUtil.class) {
                if (instance == null) {
                    instance = new OkHttpRequestUtil();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
