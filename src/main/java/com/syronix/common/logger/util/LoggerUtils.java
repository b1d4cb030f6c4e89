/*
 * Stores one static context, set by init and read by DeviceInfo.
 */
package com.syronix.common.logger.util;

import android.content.Context;

/**
 * Keeps the app context for the logger's helpers (log directory, device info).
 */
public class LoggerUtils {

    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept, so this static field never holds an activity. Before
        // init, getContext returns null.
        appContext = context.getApplicationContext();
    }

    static Context getContext() {
        return appContext;
    }
}
