/*
 * Removes one key from the same private preferences file that CoreStorageAction writes, which it
 * finds through that class's SP_NAME. It answers the page with status 1, or with 0 when there is
 * no activity to reach the preferences through.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_removeStorage {key}: drops what core_storage kept under the key; {status: 1}.
 */
public class CoreRemoveStorageAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        int status = 0;
        if (activity != null) {
            // apply writes to disk in the background, so the reply can go out before the removal
            // is saved, though later reads in this process already miss the key.
            activity.getApplicationContext().getSharedPreferences(CoreStorageAction.SP_NAME, Context.MODE_PRIVATE).edit()
                    .remove(params.optString("key")).apply();
            status = 1;
        }
        callback.call(new JSONObject().put("status", status));
    }
}
