/*
 * Adapts the bridge's activity-based call into a page-based one: onAction checks that the activity
 * is a hybrid page and passes it on, and subclasses implement action with that page. The
 * four-argument onAction is the one to override when the activity itself is needed as well.
 */
package com.syronix.action.base;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.HybridPageInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web action that works on the hybrid page (activity or fragment) that the call came from.
 */
public abstract class BaseHybridPageAction extends WebAction {

    public abstract void action(HybridPageInterface page, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException;

    public void onAction(HybridPageInterface page, Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        action(page, params, returnCallback);
    }

    /**
     * From the bridge the page is the activity, when it is a hybrid page.
     */
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Any other activity gets no action, and returnCallback isn't called.
        if (activity instanceof HybridPageInterface) {
            onAction((HybridPageInterface) activity, activity, params, returnCallback);
        }
    }
}
