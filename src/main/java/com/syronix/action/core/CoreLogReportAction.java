/*
 * Sends the page's message to the ResourceLoader from the hybrid config at one of two levels. That
 * config comes from getConfig(), not from the provider used by the other actions. Only the exact
 * string "error" logs as an error. Any other level, or none, logs as info. Nothing is sent when no
 * loader is configured, and the page gets no answer.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.HybridManager;
import com.syronix.export.ResourceLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_logReport {msg, level}: writes the page's message to the hybrid log ("error" as an error).
 */
public class CoreLogReportAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        ResourceLoader log = HybridManager.getInstance().getConfig().getLoader();
        if (log == null) {
            return;
        }
        // The comparison is exact and case-sensitive, so "ERROR" or "Error" is logged as info.
        if ("error".equals(params.optString("level"))) {
            log.error(params.optString("msg"));
        } else {
            log.info(params.optString("msg"));
        }
    }
}
