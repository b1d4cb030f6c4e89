package com.adjust.sdk.webbridge;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for Adjust's AdjustBridgeInstance (not served): the object a page reaches as
 * "AdjustBridge". It holds the context and web view it is bound to; the real one forwards the
 * page's calls to Adjust's servers, which this one has none of.
 */
public class AdjustBridgeInstance {

    private Context applicationContext;
    private WebView webView;

    public void setApplicationContext(Context context) {
        this.applicationContext = context == null ? null : context.getApplicationContext();
    }

    void setWebView(WebView webView) {
        this.webView = webView;
    }
}
