/*
 * Returns the address currently loaded in the WebView that made the call. If the callback has no
 * WebView, the answer is an empty string.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_getUrl: {url} of the calling page.
 */
public class CoreGetUrlAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        // The WebView is taken from the callback and not from the activity, so a screen with
        // several WebViews reports the calling one.
        HybridWebView webView = callback.getWebview();
        callback.call(new JSONObject().put("url", webView == null ? "" : webView.getUrl()));
    }
}
