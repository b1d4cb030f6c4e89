/*
 * Static holder of the context and debug flag set by init; they read as null and false until init
 * runs.
 */
package com.syronix.export;

import android.content.Context;

import com.syronix.widget.CacheHybridWebView;

/**
 * The application context and debug flag that the hybrid layer was started with.
 */
public class AppContextHolder {

    private static Context context;
    private static boolean debug;

    public static void init(Context appContext, boolean isDebug) {
        // The application context is kept so that passing an activity does not keep that activity
        // alive; the given context is used only when the application context is null.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        debug = isDebug;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Switch 1 lets the page reach the native plugins ("core_…" actions); anything else keeps
     * them off for that web view.
     */
    public static void setHybridCoreActionSwitch(CacheHybridWebView webView, int useHybridCoreActionSwitch) {
        if (webView != null) {
            // A null web view is ignored.
            webView.setCoreActionEnabled(useHybridCoreActionSwitch == 1);
        }
    }
}
