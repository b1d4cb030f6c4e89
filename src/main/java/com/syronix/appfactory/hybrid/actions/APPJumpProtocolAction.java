/*
 * Handles the page action "APPJumpProtocol" by passing protocolString to UrlRouter.openUrl. It
 * replies with a JSON object whose "result" is true only when the router reports that it opened
 * the link.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.common.utils.UrlRouter;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "APPJumpProtocol")
public class APPJumpProtocolAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        try {
            // A missing activity or a missing protocolString key is answered with result false
            // without routing, so the page still gets a reply on these paths.
            if (activity == null || !jsonObject.has("protocolString")) {
                returnCallback.call(new JSONObject().put("result", false));
                return;
            }

            if (UrlRouter.openUrl(activity, jsonObject.getString("protocolString"))) {
                returnCallback.call(new JSONObject().put("result", true));
                return;
            } else {
                returnCallback.call(new JSONObject().put("result", false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
