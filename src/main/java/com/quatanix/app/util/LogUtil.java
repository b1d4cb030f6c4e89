/*
 * Writes info-level Android log lines only when the app's debug flag is on, so nothing is logged
 * through this helper otherwise.
 */
package com.quatanix.app.util;

import android.util.Log;

import com.baidu.homework.config.AppFlags;

public class LogUtil {

    public static void logInfo(String tag, String msg) {
        if (isLogDisabled()) {
            return;
        }
        Log.i(tag, msg);
    }

    private static boolean isLogDisabled() {
        return !AppFlags.isDebugEnabled();
    }
}
