/*
 * Every runnable is queued on one handler bound to the main looper, so it runs later on the main
 * thread, even when posted from there.
 */
package com.dradenor.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class MainThread {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
