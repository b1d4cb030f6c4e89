package com.syronix.page.callback;

import android.graphics.Bitmap;

import com.syronix.common.web.WebView;

/**
 * Each callback runs this object's own handling first, then copies sharedState into the delegate
 * before forwarding.
 */
public class ForwardingWebClient extends LoadTrackingWebClient {

    private LoadTrackingWebClient delegate;

    public ForwardingWebClient() {
        super();
    }

    public ForwardingWebClient(LoadTrackingWebClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        if (delegate != null) {
            // 转发前将状态同步给被代理对象
            delegate.sharedState = sharedState;
            delegate.onPageStarted(webView, s, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (delegate != null) {
            delegate.sharedState = sharedState;
            delegate.onPageFinished(webView, s);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        if (delegate != null) {
            delegate.sharedState = sharedState;
            delegate.onReceivedError(webView, i, s, s1);
        }
    }
}
