/*
 * Fallback action with no FeAction name. It answers any call with {"callResult": false} and sends
 * nothing when the callback is null.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAction extends WebAction {


    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (returnCallback != null) {
            returnCallback.call(new JSONObject().put("callResult", false));
        }
    }

}
