/*
 * Adapts the platform WebChromeClient callbacks to the kit's ChromeClient interface. Every
 * callback ignores the platform view it is given and passes the wrapping kit WebView instead, so
 * clients only ever see kit types. Platform results, callbacks and parameters are wrapped in small
 * adapters that forward each call back to the platform object. The client's return values go
 * straight back to the web view.
 */
package com.syronix.common.web.proxy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.syronix.common.web.ChromeClient;
import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.DialogResult;
import com.syronix.common.web.PromptDialogResult;
import com.syronix.common.web.ResultCallback;
import com.syronix.common.web.WebView;

/**
 * The platform chrome client that the kit view gets: it hands each callback to a ChromeClient,
 * with the wrapping WebView in place of the inner platform view.
 */
public class SystemWebChromeClientProxy extends WebChromeClient {

    /**
     * The kit view handed to every client callback; it is set once and stays the same for the
     * proxy's lifetime.
     */
    private final WebView webView;
    private final ChromeClient client;

    public SystemWebChromeClientProxy(WebView webView, ChromeClient client) {
        this.webView = webView;
        this.client = client;
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        client.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        client.onReceivedTitle(webView, title);
    }

    @Override
    public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
        client.onReceivedIcon(webView, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(android.webkit.WebView view, String url, boolean precomposed) {
        client.onReceivedTouchIconUrl(webView, url, precomposed);
    }

    @Override
    public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return client.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(android.webkit.WebView view) {
        client.onRequestFocus(webView);
    }

    @Override
    public void onCloseWindow(android.webkit.WebView window) {
        // The client gets the wrapper this proxy was built with, whichever platform window is
        // named here.
        client.onCloseWindow(webView);
    }

    @Override
    public void onShowCustomView(View view, final CustomViewCallback callback) {
        // The adapter hands the client's onCustomViewHidden straight to the platform callback,
        // which is how the web view learns the custom view has gone.
        client.onShowCustomView(view, new ChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                callback.onCustomViewHidden();
            }
        });
    }

    @Override
    public void onHideCustomView() {
        client.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
        // Returning true tells the web view the client shows the dialog itself and will later call
        // confirm or cancel on the result. Returning false lets the web view handle the dialog.
        return client.onJsAlert(webView, url, message, new JsDialogResult(result));
    }

    @Override
    public boolean onJsConfirm(android.webkit.WebView view, String url, String message, JsResult result) {
        return client.onJsConfirm(webView, url, message, new JsDialogResult(result));
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return client.onJsPrompt(webView, url, message, defaultValue, new JsPromptDialogResult(result));
    }

    @Override
    public boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message, JsResult result) {
        return client.onJsBeforeUnload(webView, url, message, new JsDialogResult(result));
    }

    @Override
    public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        // Text, source and line are copied into a kit ConsoleMessage; the message level is not
        // carried over.
        return client.onConsoleMessage(new ConsoleMessage(consoleMessage.message(),
                consoleMessage.sourceId(), consoleMessage.lineNumber()));
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return client.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return client.getVideoLoadingProgressView();
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView view, final ValueCallback<Uri[]> filePathCallback,
                                     final FileChooserParams fileChooserParams) {
        // The value callback and the chooser params both read through to the platform objects. The
        // client is expected to deliver a value through the callback, passing null when the user
        // cancels.
        return client.onShowFileChooser(webView, new ResultCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                filePathCallback.onReceiveValue(value);
            }
        }, new ChromeClient.FileChooserParams() {
            @Override
            public String[] getAcceptTypes() {
                return fileChooserParams.getAcceptTypes();
            }

            @Override
            public Intent createIntent() {
                return fileChooserParams.createIntent();
            }
        });
    }

    /**
     * Hands the client's answer to a page dialog on to the WebView's own result.
     */
    private static class JsDialogResult implements DialogResult {
        /**
         * The platform result this adapter completes; each confirm or cancel goes straight to it.
         */
        private final JsResult result;

        JsDialogResult(JsResult result) {
            this.result = result;
        }

        @Override
        public void confirm() {
            result.confirm();
        }

        @Override
        public void cancel() {
            result.cancel();
        }
    }

    /**
     * Adds the prompt's confirm with a typed value. Plain confirm and cancel come from the parent,
     * which holds the same object as a JsResult.
     */
    private static class JsPromptDialogResult extends JsDialogResult implements PromptDialogResult {
        private final JsPromptResult promptResult;

        JsPromptDialogResult(JsPromptResult result) {
            super(result);
            promptResult = result;
        }

        @Override
        public void confirm(String value) {
            promptResult.confirm(value);
        }
    }
}
