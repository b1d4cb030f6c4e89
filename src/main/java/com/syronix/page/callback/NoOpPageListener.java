/*
 * Implements CacheHybridWebView.PageListener with an empty onPageEvent, giving subclasses such as
 * ForwardingPageListener a base to override.
 */
package com.syronix.page.callback;

import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

/**
 * 空实现的页面监听器，子类按需重写方法。
 */
public class NoOpPageListener implements CacheHybridWebView.PageListener {
    @Override
    public void onPageEvent(WebView webView, String url) {
        // no-op
    }
}
