package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

/**
 * Stand-in for Adjust's web bridge (com.adjust.sdk.webbridge, not served). The real bridge lets a
 * page send attribution events to Adjust's servers through a JavaScript interface; here one
 * default instance is kept, bound to the web view last handed in.
 */
public final class AdjustBridge {

    private static AdjustBridgeInstance defaultInstance;

    private AdjustBridge() {
    }

    public static synchronized AdjustBridgeInstance registerAndGetInstance(Application application, WebView webView) {
        AdjustBridgeInstance instance = getDefaultInstance();
        instance.setApplicationContext(application);
        instance.setWebView(webView);
        return instance;
    }

    public static synchronized AdjustBridgeInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AdjustBridgeInstance();
        }
        return defaultInstance;
    }

    public static void setWebView(WebView webView) {
        getDefaultInstance().setWebView(webView);
    }
}
