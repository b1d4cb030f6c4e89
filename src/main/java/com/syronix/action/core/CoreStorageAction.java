/*
 * Saves a string under a key the page chooses, in the app-wide private preferences file named by
 * SP_NAME, which CoreRemoveStorageAction also uses. It replies with status 1 once the write is
 * queued.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_storage {key, value}: keeps the value for the pages under the key; {status: 1}.
 */
public class CoreStorageAction extends WebAction {

    /**
     * CoreRemoveStorageAction uses this name too; renaming it leaves values that were already
     * saved out of reach.
     */
    static final String SP_NAME = "hybrid_storage";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        int status = 0;
        String key = params.optString("key");
        // A missing key reads as an empty string and is refused with status 0; a missing value is
        // stored as an empty string.
        if (activity != null && !key.isEmpty()) {
            activity.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                    .putString(key, params.optString("value")).apply();
            status = 1;
        }
        callback.call(new JSONObject().put("status", status));
    }
}
