/*
 * Hooks both navigation and resource loading in a web view. Each request goes through
 * interceptRequest to WebCacheManager, together with the current cacheStrategy and a flag for
 * whether it is the main frame. Each navigation is offered to the UrlLoadListener before the base
 * class handles it. The strategy stays NO_CACHE until setCacheStrategy is called. The three load
 * helpers only forward to the base view's postUrl, loadUrl and loadDataWithBaseURL.
 */
package com.syronix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.cache.WebCacheManager;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;

import java.util.Map;

/**
 * Hybrid web view that serves the page's resources from the offline cache as its cache strategy
 * says.
 */
public class CacheHybridWebView extends HybridWebView {

    /**
     * Read on every intercepted request, so a change applies only to requests made after it.
     */
    private WebCacheManager.CacheStrategy cacheStrategy = WebCacheManager.CacheStrategy.NO_CACHE;
    /**
     * While null, every navigation goes straight to the base class's handling.
     */
    private UrlLoadListener urlLoadListener;

    public CacheHybridWebView(Context context) {
        super(context);
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheHybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CacheHybridWebView(Context context, boolean useX5Kit) {
        super(context, useX5Kit);
    }

    public void setCacheStrategy(WebCacheManager.CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    public void setUrlLoadListener(UrlLoadListener urlLoadListener) {
        this.urlLoadListener = urlLoadListener;
    }

    public void postUrlData(String url, byte[] postData) {
        postUrl(url, postData);
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        loadUrl(url, headers);
    }

    public void loadHtmlWithBaseUrl(String baseUrl, String html, String mimeType, String encoding, String historyUrl) {
        loadDataWithBaseURL(baseUrl, html, mimeType, encoding, historyUrl);
    }

    @Override
    protected boolean overrideUrlLoading(String url) {
        // A listener that returns true consumes the URL and skips super. false, or no listener,
        // falls through to the base handling.
        if (urlLoadListener != null && urlLoadListener.onUrlLoad(this, url)) {
            return true;
        }
        return super.overrideUrlLoading(url);
    }

    @Override
    protected WebResourceResponse interceptRequest(WebResourceRequest request) {
        // Every request is handed to the cache manager and its answer returned unchanged, so
        // whether it is served from cache is decided there under cacheStrategy.
        return WebCacheManager.getInstance().getResource(request.getUrl().toString(), cacheStrategy, request.isForMainFrame());
    }

    /**
     * Told of each URL the page is about to load; true keeps it from loading.
     */
    public interface UrlLoadListener {
        boolean onUrlLoad(WebView webView, String url);
    }

    /**
     * Told of an event of the page at a URL.
     */
    public interface PageListener {
        void onPageEvent(WebView webView, String url);
    }
}
