/*
 * Base navigation and loading callback class for the WebView wrapper, meant to be subclassed. The
 * request-based overloads reduce each request to its URL string and forward to the legacy form, so
 * overriding either form takes effect. The defaults are passive or refusing: no URL override and
 * no interception. Only main-frame errors are passed on, form resubmission is declined, and both
 * SSL errors and HTTP auth requests are cancelled.
 */
package com.syronix.common.web;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;

public class WebClient {

    @Deprecated
    public boolean shouldOverrideUrlLoadingLegacy(WebView view, String url) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(WebView view,
                                            WebResourceRequest request) {
        // request.getUrl() must be non-null; its string form is all the legacy hook sees.
        return this.shouldOverrideUrlLoadingLegacy(view, request.getUrl()
                .toString());
    }

    @Deprecated
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        // A null result from the legacy overload means no replacement response is supplied.
        return this.shouldInterceptRequest(view, request.getUrl().toString());
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onResourceRequestUrl(WebView view, String url,
                                     String method, String params) {

    }


    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }


    public void onPageFinished(WebView view, String url) {
    }


    public void onPageCommitVisible(WebView view, String url) {
    }

    public boolean onRenderProcessGone(WebView view, RenderProcessGoneInfo detail) {
        return false;
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource errors stop here. Main-frame errors are flattened into the legacy code,
        // description and failing-URL form.
        if (request.isForMainFrame()) {
            this.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    @Deprecated
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
    }

    public void onReceivedHttpError(
            WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }


    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        // Sends the dontResend message, which declines to post the form again; resend is never
        // sent.
        dontResend.sendToTarget();
    }

    @Deprecated
    public void onFormResubmissionDeprecated(WebView view, Message dontResend,
                                             Message resend) {

        dontResend.sendToTarget();
    }


    public void doUpdateVisitedHistory(WebView view, String url,
                                       boolean isReload) {
    }


    public void onReceivedSslError(WebView view,
                                   SslErrorDecision handler, SslErrorInfo error) {
        // Any certificate error cancels the load unless a subclass overrides this method and calls
        // proceed().
        handler.cancel();
    }


    public void onReceivedHttpAuthRequest(WebView view,
                                          AuthHandler handler, String host, String realm) {

        // No credentials are supplied by default; the request is cancelled.
        handler.cancel();
    }

    public void onActionRequest(WebView view, ActionCallback callback) {
        // Runs the callback at once, on the thread that called this method.
        callback.execute();
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }


    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    }


    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    }

}
