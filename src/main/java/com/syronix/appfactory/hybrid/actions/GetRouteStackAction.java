/*
 * Answers getRouteStack with the URLs held by the shared WebViewCache. They are copied in list
 * order into a JSON array under stack, alongside status 1.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.hybrid.constraint.WebViewCache;
import com.dradenor.annotation.FeAction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getRouteStack")
public class GetRouteStackAction extends WebAction {
    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback callback) throws JSONException {
        List<String> list = WebViewCache.getInstance().getUrls();
        JSONObject result = new JSONObject();
        // status is always 1, and an empty cache still gets a reply with an empty stack array.
        result.put("status", 1);
        JSONArray array = new JSONArray();
        for (String url: list) {
            array.put(url);
        }
        result.put("stack", array);
        callback.call(result);
    }
}
