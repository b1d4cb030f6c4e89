/*
 * Chainable contract for attaching URL-load, layout-change and page-status listeners to a
 * CacheHybridWebView, where each bind call returns a binder for the next call.
 */
package com.syronix.page.hybrid;

import android.view.View;

import com.syronix.page.callback.LoadTrackingWebClient;
import com.syronix.widget.CacheHybridWebView;

public interface HybridViewBinder {
    HybridViewBinder bindUrlLoadListener(CacheHybridWebView cacheHybridWebView, CacheHybridWebView.UrlLoadListener urlLoadListener);

    HybridViewBinder bindLayoutChangeListener(CacheHybridWebView cacheHybridWebView, View.OnLayoutChangeListener layoutChangeListener);

    HybridViewBinder bindPageStatusListener(CacheHybridWebView cacheHybridWebView, LoadTrackingWebClient pageStatusListener);
}
