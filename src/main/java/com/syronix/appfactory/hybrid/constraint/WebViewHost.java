/*
 * The contract for a page that holds a cached web view: it exposes the view and URL, and it saves,
 * restores and releases its state.
 */
package com.syronix.appfactory.hybrid.constraint;

import com.syronix.widget.CacheHybridWebView;

public interface WebViewHost {
    CacheHybridWebView getWebView();
    String getUrl();
    void saveState(final WebViewBundle outState);
    void restoreState(final WebViewBundle outState);
    void release();
}
