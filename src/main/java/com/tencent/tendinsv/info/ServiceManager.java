/*
 * Singleton that records the app id and executor from init, each call replacing both. The context
 * is not kept, and this class runs no work on the executor itself.
 */
package com.tencent.tendinsv.info;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Holds what the SDK's carrier calls run with: app id and executor.
 */
public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();
    private String appId;
    private ExecutorService executor;

    public static ServiceManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, ExecutorService executor) {
        this.appId = appId;
        this.executor = executor;
    }
}
