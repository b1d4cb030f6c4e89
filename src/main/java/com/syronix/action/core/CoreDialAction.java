/*
 * Opens the phone dialer with the page's number filled in. It never calls the callback back, so
 * the page gets no answer whether or not the dialer opened.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_dial {phone}: opens the dialer with the number.
 */
public class CoreDialAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        String phone = params.optString("phone");
        // An empty or missing phone does nothing. The "tel:" URI only fills in the number;
        // ACTION_DIAL does not place the call.
        if (activity != null && !phone.isEmpty()) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            } catch (Exception e) {
                // Catches, for example, the case where no app handles ACTION_DIAL, so the page
                // call does not crash the screen.
                e.printStackTrace();
            }
        }
    }
}
