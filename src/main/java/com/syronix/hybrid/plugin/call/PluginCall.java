/*
 * Splits the page's action name once, at construction, and stores it with the data, reply callback
 * and activity; all fields are final.
 */
package com.syronix.hybrid.plugin.call;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

/**
 * One call of a plugin action: "plugin_action" as the page names it, its data and the reply.
 */
public class PluginCall {

    private final String pluginName;
    private final String methodName;
    private final JSONObject data;
    private final HybridWebView.ReturnCallback callback;
    private final Activity activity;

    protected PluginCall(String action, JSONObject data, HybridWebView.ReturnCallback callback, Activity activity) {
        // Only the first underscore splits: "core_share" gives "core" and "share", and "a_b_c"
        // gives "a" and "b_c". "share" or "_share" has no plugin part and keeps the whole name as
        // the method; a null name gives null for both.
        int split = action == null ? -1 : action.indexOf('_');
        this.pluginName = split > 0 ? action.substring(0, split) : null;
        this.methodName = split > 0 ? action.substring(split + 1) : action;
        // Null data becomes an empty object, so getData never returns null.
        this.data = data == null ? new JSONObject() : data;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * The plugin part of the name, or null when the name has none.
     */
    public String getPluginName() {
        return pluginName;
    }

    public String getMethodName() {
        return methodName;
    }

    public JSONObject getData() {
        return data;
    }

    public HybridWebView.ReturnCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }
}
