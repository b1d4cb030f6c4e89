/*
 * Opens a new hybrid screen with pageKey used directly as the URL. It goes through the same open()
 * as CoreOpenWindowAction, so the same host and class rules apply.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_openUrl {pageKey}: opens the page of the key (a zyb:// URL) in a new hybrid screen, as
 * core_openWindow does.
 */
public class CoreOpenUrlAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        CoreOpenWindowAction.open(activity, params.optString("pageKey"));
    }
}
