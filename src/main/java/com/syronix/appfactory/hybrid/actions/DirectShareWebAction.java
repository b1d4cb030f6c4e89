/*
 * Handles "directShare" by reading the share fields and the channel list from the page's JSON. It
 * replies through CallbackBuilderFactory with the requested channel and complete set to true. The
 * callback is kept in a field because sendShareResult reads it from there rather than as a
 * parameter.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.utils.CoreShareUtils;
import com.syronix.appfactory.hybrid.CallbackBuilderFactory;
import com.dradenor.annotation.FeAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@FeAction(name = "directShare")
public class DirectShareWebAction extends WebAction {

    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(final Activity activity, JSONObject json, final HybridWebView.ReturnCallback returnCallback) {
        callback = returnCallback;
        try {
            // The click event is logged before any field is parsed, so it is recorded even when
            // parsing fails.
            NStatLogger.logEvent("WEBVIEW_SHARE_CLICK");
            // Defaults: title "Quatanix", empty strings for the others, and the shared default
            // URL.
            String title = json.optString("title", "Quatanix");
            String content = json.optString("content", "");
            String picUrl = json.optString("img", "");
            String from = json.optString("from", "");
            String category = json.optString("category", "");
            String url = json.optString("url", CoreShareUtils.getDefaultShareUrl());
            // channel is 0 when the key is absent or not a number.
            int channel = json.optInt("channel", 0);

            JSONArray arr = json.optJSONArray("channels");
            List<Integer> chlist = null;
            // chlist stays null when channels is missing or empty; non-numeric entries become 0
            // through optInt.
            if (arr != null && arr.length() > 0) {
                chlist = new ArrayList<Integer>(arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    chlist.add(arr.optInt(i));
                }
            }
            sendShareResult(activity, title, content, picUrl, url, category, from, chlist, channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendShareResult(Activity activity, String title, String content, String picUrl,
                                 String url, String category, String from, List<Integer> channels,
                                 int channel) {
        new CallbackBuilderFactory()
                .newBuilder(callback)
                .put("channel", channel)
                .put("complete", true)
                .call();
    }
}
