/*
 * A PluginCall that also keeps the web view it came from and takes its activity from that view's
 * context.
 */
package com.syronix.hybrid.plugin.call;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

/**
 * A plugin call that came from a page's script, in the page's web view.
 */
public class JSPluginCall extends PluginCall {

    private final HybridWebView webView;

    private JSPluginCall(String action, JSONObject data, HybridWebView.ReturnCallback callback, HybridWebView webView) {
        // A null web view gives a null activity instead of failing.
        super(action, data, callback, webView == null ? null : findActivity(webView.getContext()));
        this.webView = webView;
    }

    public static JSPluginCall build(String action, JSONObject data, HybridWebView.ReturnCallback callback, HybridWebView webView) {
        return new JSPluginCall(action, data, callback, webView);
    }

    public HybridWebView getWebView() {
        return webView;
    }

    /**
     * Unwraps ContextWrapper layers until an activity appears. A pooled view on a
     * MutableContextWrapper whose base is an activity resolves to that activity, while an
     * application context gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
