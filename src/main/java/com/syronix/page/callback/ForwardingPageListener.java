/*
 * Passes each onPageEvent call on to an optional CacheHybridWebView.PageListener and does nothing
 * when none was given, so callers can hold a non-null listener either way.
 */
package com.syronix.page.callback;

import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

/**
 * 将页面回调转发给外部监听器。
 */
public class ForwardingPageListener extends NoOpPageListener {

    private CacheHybridWebView.PageListener delegate;

    public ForwardingPageListener() {
        super();
    }

    public ForwardingPageListener(CacheHybridWebView.PageListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageEvent(WebView webView, String url) {
        if (delegate != null) {
            delegate.onPageEvent(webView, url);
        }
    }
}
