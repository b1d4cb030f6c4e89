/*
 * Extends the load tracker and relays page-started, page-finished and error callbacks to an
 * optional delegate LoadTrackingWebClient. Each override runs its own super first, so this
 * instance's tracking updates before the delegate is called. It then copies sharedState onto the
 * delegate so that both hold the same value.
 */
package com.syronix.page.callback;

import android.graphics.Bitmap;

import com.syronix.common.web.WebView;

public class ForwardingWebClient extends LoadTrackingWebClient {

    /**
     * Null with the no-argument constructor; the overrides then only do their own tracking.
     */
    private LoadTrackingWebClient delegate;

    public ForwardingWebClient() {
        super();
    }

    public ForwardingWebClient(LoadTrackingWebClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (delegate != null) {
            // 转发前将状态同步给被代理对象
            delegate.sharedState = sharedState;
            delegate.onPageStarted(webView, url, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (delegate != null) {
            delegate.sharedState = sharedState;
            delegate.onPageFinished(webView, url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (delegate != null) {
            delegate.sharedState = sharedState;
            delegate.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }
}
