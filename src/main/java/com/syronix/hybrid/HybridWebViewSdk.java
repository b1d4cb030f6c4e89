/*
 * Keeps the app's WebViewDelegate and, during init, passes its context and debug flag to
 * AppContextHolder, so init must run before anything reads that holder.
 */
package com.syronix.hybrid;

import android.content.Context;

import com.syronix.export.AppContextHolder;

/**
 * Entry of the web-view layer: the app hands in what the layer takes from it.
 */
public class HybridWebViewSdk {

    /**
     * Null until init runs.
     */
    private static WebViewDelegate delegate;

    public static void init(WebViewDelegate webViewDelegate) {
        delegate = webViewDelegate;
        AppContextHolder.init(webViewDelegate.getContext(), webViewDelegate.isDebug());
    }

    public static WebViewDelegate getDelegate() {
        return delegate;
    }

    /**
     * What the app gives the web-view layer.
     */
    public interface WebViewDelegate {
        Context getContext();

        boolean isDebug();
    }
}
