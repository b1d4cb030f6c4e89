/*
 * Keeps a list of web views built on a MutableContextWrapper around the application context.
 * initWebViewPool sets the size and retry limit and fills the list; obtain takes one out, points
 * its wrapper at the caller's context and refills the list. Both are synchronized, so building
 * runs on the calling thread under the lock.
 */
package com.syronix.hybrid.util;

import android.content.Context;
import android.content.MutableContextWrapper;

import com.syronix.export.AppContextHolder;
import com.syronix.widget.CacheHybridWebView;

import java.util.LinkedList;

/**
 * Web views made ahead of time on the application context, so a page need not wait for one.
 */
public class WebViewPoolUtil {

    private final LinkedList<CacheHybridWebView> pool = new LinkedList<>();
    private int poolSize;
    private int maxRetries;

    private static class SingletonHolder {
        private static final WebViewPoolUtil instance = new WebViewPoolUtil();
    }

    public static WebViewPoolUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Fills the pool up to poolSize; a web view that fails to build is tried again up to
     * maxRetries times.
     */
    public synchronized void initWebViewPool(int poolSize, int maxRetries) {
        this.poolSize = poolSize;
        this.maxRetries = maxRetries;
        fill();
    }

    /**
     * A pooled web view moved onto the given context, or null when the pool is empty.
     */
    public synchronized CacheHybridWebView obtain(Context context) {
        CacheHybridWebView webView = pool.poll();
        if (webView != null) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            fill();
        }
        return webView;
    }

    private void fill() {
        int failures = 0;
        // Failures count across one fill: with poolSize 2 and maxRetries 1, a second failed build
        // ends the fill even if the list holds fewer than 2 views.
        while (pool.size() < poolSize && failures <= maxRetries) {
            try {
                pool.add(new CacheHybridWebView(new MutableContextWrapper(AppContextHolder.getContext())));
            } catch (Exception e) {
                e.printStackTrace();
                failures++;
            }
        }
    }
}
