/*
 * Base callback class for browser-chrome events from the WebView wrapper, meant to be subclassed.
 * A subclass overrides only the hooks it needs. Most defaults do nothing or return false or null.
 * A few answer their callback at once, and onConsoleMessage forwards to a legacy form. It also
 * nests the file-chooser parameter type and the custom-view callback type that some hooks receive.
 */
package com.syronix.common.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

public class ChromeClient {

    /**
     * Implementations supply the accepted types and a ready intent for starting a chooser.
     */
    public abstract static class FileChooserParams {

        public abstract String[] getAcceptTypes();

        public abstract Intent createIntent();

    }

    public interface CustomViewCallback {

        public void onCustomViewHidden();

    }

    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long currentQuota, long estimatedSize, long totalUsedQuota,
                                        QuotaCallbacks.QuotaUpdater quotaUpdater) {
        // Allows no growth: the updater gets the current quota back, so with currentQuota 5000000
        // and estimatedSize 8000000 it is told 5000000.
        quotaUpdater.updateQuota(currentQuota);
    }

    @Deprecated
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                         QuotaCallbacks.QuotaUpdater quotaUpdater) {
        // Passes the existing quota rather than requiredStorage, so the cache limit stays where it
        // is.
        quotaUpdater.updateQuota(quota);
    }

    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationCallbacks.GeolocationPermissionsCallback callback) {
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    public void onReceivedTouchIconUrl(WebView view, String url,
                                       boolean precomposed) {
    }

    public void onCloseWindow(WebView window) {
    }

    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        // Returns false without touching resultMsg.
        return false;
    }

    public void onRequestFocus(WebView view) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation,
                                 CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public boolean onJsAlert(WebView view, String url, String message,
                             DialogResult result) {
        // This hook and the other JavaScript dialog hooks below all return false and leave their
        // result object unused.
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message,
                               DialogResult result) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, PromptDialogResult result) {
        return false;
    }

    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    DialogResult result) {
        return false;
    }

    @Deprecated
    public boolean onJsTimeout() {
        // Unlike the other boolean hooks, this default returns true.
        return true;
    }

    @Deprecated
    public void onConsoleMessageLegacy(String message, int lineNumber,
                                       String sourceID) {
    }

    public void onPermissionRequest(ResultCallback<String[]> resultCallback) {
    }

    public Bitmap getDefaultVideoPoster() {
        // Null here means no poster bitmap is supplied.
        return null;
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Unpacks the message into the legacy three-argument hook, so overriding either form
        // receives console output; consoleMessage must be non-null.
        this.onConsoleMessageLegacy(consoleMessage.getMessage(),
                consoleMessage.getLineNumber(), consoleMessage.getSourceId());
        return false;
    }

    @Deprecated
    public void openFileChooser(ResultCallback<Uri> uploadFile,
                                String acceptType, String capture) {
        // Answers at once with null instead of a chosen file; uploadFile must be non-null.
        uploadFile.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView webView,
                                     ResultCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returns false and never calls filePathCallback.
        return false;
    }

}
