/*
 * Executor that posts each runnable to a handler on the main looper, so callbacks run one at a
 * time on the main thread.
 */
package com.dradenor.msaudiosdk.recorder;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 回调执行器
 * Hands the recorder's chunk callbacks to the main thread, in the order they were read.
 */
final class CallbackExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
