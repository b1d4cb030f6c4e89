/*
 * Passes the page's statistics event to the provider's LoaderFactory. The event name and label are
 * sent with the params array flattened to strings. The page gets no answer, and nothing happens
 * when no LoaderFactory is configured.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.HybridManager;
import com.syronix.export.LoaderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_nlog {event, label, params: [name, value, …]}: hands the statistics event to the app.
 */
public class CoreNLogAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        LoaderFactory events = HybridManager.getInstance().getProvider().getLoaderFactory();
        if (events == null) {
            return;
        }
        JSONArray list = params.optJSONArray("params");
        // A missing or non-array "params" gives an empty array, not null, so onEvent always gets
        // an array.
        String[] values = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < values.length; i++) {
            // Each element becomes text: [1, true] arrives as "1" and "true", and a JSON null
            // element arrives as "".
            values[i] = list.optString(i);
        }
        events.onEvent(params.optString("event"), params.optString("label"), values);
    }
}
