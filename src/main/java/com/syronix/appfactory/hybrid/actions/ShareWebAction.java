/*
 * Reads share parameters from the page's share request, logs a WEBVIEW_SHARE_CLICK event and
 * passes the values to shareContent. The callback is stored on the instance, and any exception
 * while parsing is printed and swallowed.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.utils.CoreShareUtils;
import com.dradenor.annotation.FeAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@FeAction(name = "share")
public class ShareWebAction extends WebAction {

    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback cb) {
        callback = cb;
        try {
            NStatLogger.logEvent("WEBVIEW_SHARE_CLICK");
            // Missing fields fall back to defaults: a fixed title, empty strings, and
            // CoreShareUtils.getDefaultShareUrl for url.
            String title = jsonObj.optString("title", "Quatanix");
            String content = jsonObj.optString("content", "");
            String image = jsonObj.optString("img", "");
            String fromPageId = jsonObj.optString("from", "");
            String fromType = jsonObj.optString("category", "");
            String url = jsonObj.optString("url", CoreShareUtils.getDefaultShareUrl());
            // Stays null when channel is absent or empty, so null means the page gave no channel
            // list.
            List<Integer> shareChannel = null;
            JSONArray array = jsonObj.optJSONArray("channel");
            if (array != null && array.length() > 0) {
                shareChannel = new ArrayList<Integer>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    // optInt turns an element that is not a number into 0.
                    shareChannel.add(array.optInt(i));
                }
            }
            shareContent(context, title, content, image, url, fromType, fromPageId, shareChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareContent(Activity context, String title, String content, String image, String url, String fromType, String fromPageId, List<Integer> shareChannel) {
    }
}
