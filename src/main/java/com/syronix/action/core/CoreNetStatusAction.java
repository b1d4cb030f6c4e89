/*
 * Reports the device's active network: whether it is connected and which kind of connection it is.
 * It reads ConnectivityManager's active NetworkInfo. A missing activity, a missing service or no
 * active network all give isConnected false and type "none".
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_netStatus: {isConnected, type: "wifi", "mobile", "other" or "none"}.
 */
public class CoreNetStatusAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        NetworkInfo info = null;
        if (activity != null) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager == null ? null : manager.getActiveNetworkInfo();
        }
        // A network that exists but is not yet connected also counts as "none".
        boolean connected = info != null && info.isConnected();
        String type = "none";
        if (connected) {
            // Only the Wi-Fi and mobile types are named. Ethernet, VPN, Bluetooth and the like all
            // report "other".
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                    : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
        }
        callback.call(new JSONObject().put("isConnected", connected).put("type", type));
    }
}
