/*
 * Builds a single OkHttpClient eagerly, when the class loads, from ClientManager's builder. The
 * client has a 15-second connect timeout and 30-second read and write timeouts, and every caller
 * gets that same client.
 */
package com.syronix.airclass.okhttp;

import com.dradenor.net.ClientManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app's own uploads (logs), on the shared dispatcher of
 * ClientManager.
 */
public class OkHttpManager {

    private static final OkHttpManager instance = new OkHttpManager();

    private final OkHttpClient client = ClientManager.getInstance().createBuilder()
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
