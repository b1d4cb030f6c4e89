/*
 * Reports the host app's common parameters to the page by copying location and id values from the
 * provider's ConfigOptions into one JSON reply. The page always gets an answer. When no options
 * are configured, that answer is an empty object instead of an error.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.ConfigOptions;
import com.syronix.export.HybridManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_commonData: the app's common parameters (location, app id, client type).
 */
public class CoreCommonDataAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        ConfigOptions options = HybridManager.getInstance().getProvider().getOptions();
        JSONObject result = new JSONObject();
        if (options != null) {
            result.put("latitude", options.getLatitude());
            result.put("longitude", options.getLongitude());
            result.put("province", options.getProvince());
            result.put("city", options.getCity());
            result.put("district", options.getDistrict());
            result.put("appId", options.getAppId());
            result.put("cliType", options.getCliType());
        }
        // Called even when options is null. The page then receives {} and must treat each field as
        // possibly absent.
        callback.call(result);
    }
}
