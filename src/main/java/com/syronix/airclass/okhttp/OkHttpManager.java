package com.syronix.airclass.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app's own uploads (logs).
 */
public class OkHttpManager {

    private static final OkHttpManager instance = new OkHttpManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpManager getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
