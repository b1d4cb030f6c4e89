/*
 * Closes the activity that hosts the page. No answer is sent to the page.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_exit: closes the page's screen.
 */
public class CoreExitWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (activity != null) {
            activity.finish();
        }
    }
}
