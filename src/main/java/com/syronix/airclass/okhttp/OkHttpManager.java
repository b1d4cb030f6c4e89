package com.syronix.airclass.okhttp;

import com.dradenor.net.ClientManager;

import okhttp3.OkHttpClient;

/**
 * Hands out one OkHttp client built on the shared dispatcher of ClientManager.
 */
public class OkHttpManager {
    private static final OkHttpManager instance = new OkHttpManager();
    private volatile OkHttpClient client;

    public static OkHttpManager getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = ClientManager.getInstance().createBuilder().build();
                }
            }
        }
        return client;
    }
}
