/*
 * Gives the page a string key-value store: op "set" writes v under k, and op "get" replies with
 * {"result": value}. When g equals "true" the store from ZybBaseActivity.getGlobalData is used;
 * any other value selects the current activity's own string cache.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "memData")
public class MemDataWebAction extends WebAction {
    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback callback) {
        // Hosts that are not a ZybBaseActivity are ignored. A "set" never replies.
        if (context instanceof ZybBaseActivity) {
            ArrayMap<String, String> cache;
            String op = jsonObj.optString("op");
            String global = jsonObj.optString("g");
            if("true".equals(global)) {
                cache = ZybBaseActivity.getGlobalData();
            } else {
                cache = ((ZybBaseActivity) context).getStringCache();
            }
            if("set".equals(op)) {
                String k = jsonObj.optString("k");
                String v = jsonObj.optString("v");
                if (k != null && v != null) {
                    cache.put(k, v);
                }
            } else if("get".equals(op)) {
                String k = jsonObj.optString("k");
                if (k != null) {
                    try {
                        // A key with no entry gives a null value, which org.json's put treats as
                        // removing the key, so the reply is an empty object.
                        callback.call(new JSONObject().put("result", cache.get(k)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
