/*
 * Writes the page's tag and message to the debug log through HybridLogcat as "tag: msg". A missing
 * tag becomes "page". The page gets no answer.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.router.HybridLogcat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_logcat {tag, msg}: writes the page's message to the debug log.
 */
public class CoreLogCatAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        HybridLogcat.d("%s: %s", params.optString("tag", "page"), params.optString("msg"));
    }
}
