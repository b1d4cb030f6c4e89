/*
 * Records whether a page load has finished, on top of HybridWebView.PageStatusAdapter. The started
 * and error overrides only call through to the adapter.
 */
package com.syronix.page.callback;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

public class LoadTrackingWebClient extends HybridWebView.PageStatusAdapter {

    /**
     * Set to true on the first onPageFinished and never reset, so isPageFinished stays true after
     * later loads or errors on this instance.
     */
    private boolean pageFinished = false;

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        pageFinished = true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    public boolean isPageFinished() {
        return pageFinished;
    }
}
