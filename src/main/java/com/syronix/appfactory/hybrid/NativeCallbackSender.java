/*
 * Calls a page function by name through callPageFunction: sendJsonCallback passes an object's JSON
 * text, sendTextCallback a quoted JSON string. A null view makes both do nothing.
 */
package com.syronix.appfactory.hybrid;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

/**
 * Calls a page's global function by the name the page gave, outside any reply.
 */
public class NativeCallbackSender {

    public void sendJsonCallback(HybridWebView webView, String function, JSONObject data) {
        if (webView != null) {
            // A null object goes out as an empty object, so the page always gets valid JSON.
            webView.callPageFunction(function, data == null ? "{}" : data.toString());
        }
    }

    public void sendTextCallback(HybridWebView webView, String function, String text) {
        if (webView != null) {
            // quote adds the quotes and escapes inner ones, so the text arrives as one string
            // literal; null arrives as an empty string.
            webView.callPageFunction(function, JSONObject.quote(text == null ? "" : text));
        }
    }
}
