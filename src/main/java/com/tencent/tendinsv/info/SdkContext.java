/*
 * Static holder set by init with the application context. get returns null until init has run, so
 * callers must check for null, as HostResolver does.
 */
package com.tencent.tendinsv.info;

import android.content.Context;

/**
 * The application context the SDK's helpers use.
 */
public class SdkContext {
    private static Context context;

    public static void init(Context context) {
        SdkContext.context = context.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
