package com.syronix.page.callback;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

public class LoadTrackingWebClient extends HybridWebView.PageStatusAdapter {

    /**
     * Set once and never reset, so it stays true after a later page starts loading.
     */
    private boolean pageFinished = false;

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        pageFinished = true;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
    }

    public boolean isPageFinished() {
        return pageFinished;
    }
}
