/*
 * Adapts the platform WebViewClient callbacks to the kit's WebClient interface, always passing the
 * wrapping kit WebView rather than the platform view. Requests, errors, SSL and auth handlers are
 * wrapped in anonymous adapters that read through to the platform objects on each call. Responses
 * cross in both directions: unwrap rebuilds intercepted kit responses as platform responses, and
 * HTTP error responses are copied into kit responses.
 */
package com.syronix.common.web.proxy;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.syronix.common.web.AuthHandler;
import com.syronix.common.web.RenderProcessGoneInfo;
import com.syronix.common.web.SslErrorDecision;
import com.syronix.common.web.SslErrorInfo;
import com.syronix.common.web.WebClient;
import com.syronix.common.web.WebResourceError;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;

/**
 * The platform client that the kit view gets: it hands each callback to a WebClient, with the
 * wrapping WebView in place of the inner platform view.
 */
public class WebViewClientProxy extends WebViewClient {

    private final WebView webView;
    private final WebClient client;

    public WebViewClientProxy(WebView webView, WebClient client) {
        this.webView = webView;
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // The string overload goes to a separate legacy method, so a client can tell which
        // platform callback fired. The request overload goes to shouldOverrideUrlLoading.
        return client.shouldOverrideUrlLoadingLegacy(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        return client.shouldOverrideUrlLoading(webView, wrap(request));
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        // A null from the client stays null, which lets the web view load the resource itself.
        return unwrap(client.shouldInterceptRequest(webView, wrap(request)));
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        client.onLoadResource(webView, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        client.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        client.onPageFinished(webView, url);
    }

    @Override
    public void onPageCommitVisible(android.webkit.WebView view, String url) {
        client.onPageCommitVisible(webView, url);
    }

    @Override
    public boolean onRenderProcessGone(android.webkit.WebView view, RenderProcessGoneDetail detail) {
        // The client gets an info object with no members, so the platform detail is not passed on.
        // Its boolean goes back as the answer to whether the app handled the renderer's exit.
        return client.onRenderProcessGone(webView, new RenderProcessGoneInfo() {
        });
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, final android.webkit.WebResourceRequest request, final android.webkit.WebResourceError error) {
        // Both error overloads are forwarded, since the web view calls one or the other depending
        // on platform level. The request and the error reach the client through read-through
        // adapters.
        client.onReceivedError(webView, wrap(request), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return error.getErrorCode();
            }

            @Override
            public CharSequence getDescription() {
                return error.getDescription();
            }
        });
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
        // The error response is copied field by field into a kit response. Its data stream is
        // passed along as is, not read.
        client.onReceivedHttpError(webView, wrap(request), new WebResourceResponse(errorResponse.getMimeType(),
                errorResponse.getEncoding(), errorResponse.getStatusCode(), errorResponse.getReasonPhrase(),
                errorResponse.getResponseHeaders(), errorResponse.getData()));
    }

    @Override
    public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
        client.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        client.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, final SslErrorHandler handler, final SslError error) {
        // The client decides by calling proceed or cancel on the decision, which goes straight to
        // the platform handler. URL and primary error are read from the platform error on demand.
        client.onReceivedSslError(webView, new SslErrorDecision() {
            @Override
            public void proceed() {
                handler.proceed();
            }

            @Override
            public void cancel() {
                handler.cancel();
            }
        }, new SslErrorInfo() {
            @Override
            public String getUrl() {
                return error.getUrl();
            }

            @Override
            public int getPrimaryError() {
                return error.getPrimaryError();
            }
        });
    }

    @Override
    public void onReceivedHttpAuthRequest(android.webkit.WebView view, final HttpAuthHandler handler, String host, String realm) {
        // Only cancel is exposed to the client, so through this adapter an auth request can only
        // be refused.
        client.onReceivedHttpAuthRequest(webView, new AuthHandler() {
            @Override
            public void cancel() {
                handler.cancel();
            }
        }, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
        return client.shouldOverrideKeyEvent(webView, event);
    }

    @Override
    public void onUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
        client.onUnhandledKeyEvent(webView, event);
    }

    @Override
    public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
        client.onScaleChanged(webView, oldScale, newScale);
    }

    private static WebResourceRequest wrap(final android.webkit.WebResourceRequest request) {
        // Only the main-frame flag and the URL are offered; method and headers cannot be reached
        // through the kit request.
        return new WebResourceRequest() {
            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public Uri getUrl() {
                return request.getUrl();
            }
        };
    }

    private static android.webkit.WebResourceResponse unwrap(WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        // The full constructor is used only for a positive status code on API 21 or later. For
        // example, status 0 takes the three-argument form, where the platform's defaults for
        // status and headers apply.
        if (response.getStatusCode() > 0 && Build.VERSION.SDK_INT >= 21) {
            return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(),
                    response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
        }
        return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
    }
}
