/*
 * Singleton that records the executor from init and replaces it on each call. The context is not
 * kept, and the executor is neither started nor shut down here.
 */
package com.tencent.tendinsv.info;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Holds the executor the SDK's background work runs on.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    private ExecutorService executor;

    public static TaskManager getInstance() {
        return instance;
    }

    public void init(Context context, ExecutorService executor) {
        this.executor = executor;
    }
}
