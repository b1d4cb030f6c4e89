/*
 * Reads one string from the SharedPreferences file that CoreStorageAction writes, using the same
 * SP_NAME, and returns it as value. A missing key, or a missing activity, gives "".
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_getStorage {key}: {value} as core_storage kept it ("" when none).
 */
public class CoreGetStorageAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        String value = "";
        if (activity != null) {
            // Opened through the application context in MODE_PRIVATE, so the value is the same for
            // every screen of the app.
            value = activity.getApplicationContext().getSharedPreferences(CoreStorageAction.SP_NAME, Context.MODE_PRIVATE)
                    .getString(params.optString("key"), "");
        }
        callback.call(new JSONObject().put("value", value));
    }
}
