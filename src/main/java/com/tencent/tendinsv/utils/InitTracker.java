/*
 * A shared singleton that turns one init outcome into a debug line: ready or not ready, the
 * process value, and the milliseconds since initStart.
 */
package com.tencent.tendinsv.utils;

import android.content.Context;
import android.os.SystemClock;

/**
 * Notes each init outcome in the log with the time since the init started.
 */
public class InitTracker {
    private static final InitTracker instance = new InitTracker();

    public static InitTracker getInstance() {
        return instance;
    }

    public void onInitResult(Context context, boolean success, int processName, long currentTimeMillis,
                             long elapsedRealtime, long initStart) {
        // Only success, processName and initStart feed the line. The elapsed time uses
        // SystemClock.uptimeMillis, so initStart must come from the same clock. The line appears
        // only when SdkConfig.debug is on, since it goes through LogUtils.debug.
        LogUtils.debug("ProcessNSVLogger", "init ", success ? "ready" : "not ready", " (process ", processName,
                ") after ", SystemClock.uptimeMillis() - initStart, " ms");
    }
}
