/*
 * Starts a payment through the provider's Tracker and relays its result to the page as status and
 * msg. It builds a FePayBean from payChannel, payInfo and paySource; missing numbers become 0 and
 * a missing payInfo becomes "". The pay flow may open its own screen, so onActivityResult hands
 * every activity result back to the same Tracker, which completes the payment and then calls the
 * PayCallback.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.FePayBean;
import com.syronix.export.HybridManager;
import com.syronix.export.PayCallback;
import com.syronix.export.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_FIRE {payChannel, payInfo, paySource}: hands the payment to the app's pay handler, and the
 * pay screen's result back to it; the reply is {status: 1 paid / 0 not, msg}.
 */
public class CoreFePayAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        Tracker pay = HybridManager.getInstance().getProvider().getTracker();
        // Answers status 0 without a msg field when no Tracker is configured or there is no
        // activity.
        if (pay == null || activity == null) {
            callback.call(new JSONObject().put("status", 0));
            return;
        }
        FePayBean bean = new FePayBean();
        bean.setPayChannel(params.optInt("payChannel"));
        bean.setPayInfo(params.optString("payInfo"));
        bean.setPaySource(params.optInt("paySource"));
        pay.startPay(activity, bean, new PayCallback() {
            @Override
            public void onPayResult(boolean success, String message) {
                try {
                    // msg is the Tracker's message as given, on success as well as on failure.
                    callback.call(new JSONObject().put("status", success ? 1 : 0).put("msg", message));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        // The Tracker is looked up again instead of being kept from onAction, and results are
        // forwarded whatever the requestCode is. The Tracker must ignore codes that are not its
        // own.
        Tracker pay = HybridManager.getInstance().getProvider().getTracker();
        if (pay != null) {
            pay.onPayActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
