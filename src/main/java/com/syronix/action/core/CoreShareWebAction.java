/*
 * Turns a page's share request into a CommonShareBean and hands it to the Reporter that
 * HybridManager's provider supplies. The Reporter answers through a ShareCallback. When there is
 * no Reporter or no activity, the page gets status 0 at once, with no channel. Otherwise the page
 * gets whatever status and channel the Reporter passes to onShareResult, with success mapped to 1.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.utils.CoreShareUtils;
import com.syronix.export.HybridManager;
import com.syronix.export.Reporter;
import com.syronix.export.ShareCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_share {title, content, imgUrl, url, channel}: hands the share to the app's share handler;
 * the reply is {status: 1 shared / 0 not, channel}.
 */
public class CoreShareWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        Reporter share = HybridManager.getInstance().getProvider().getReporter();
        if (share == null || activity == null) {
            callback.call(new JSONObject().put("status", 0));
            return;
        }
        CommonShareBean bean = new CommonShareBean();
        bean.title = params.optString("title");
        bean.content = params.optString("content");
        bean.imgUrl = params.optString("imgUrl");
        // The default URL is used only when the page leaves out url or sends null; an empty string
        // from the page is kept as it is.
        bean.url = params.optString("url", CoreShareUtils.getDefaultShareUrl());
        // A missing or non-numeric channel reads as 0.
        bean.channel = params.optInt("channel");
        share.share(activity, bean, new ShareCallback() {
            @Override
            public void onShareResult(boolean success, int channel) {
                try {
                    callback.call(new JSONObject().put("status", success ? 1 : 0).put("channel", channel));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * What a page shares.
     */
    public static class CommonShareBean {
        public String title;
        public String content;
        public String imgUrl;
        public String url;
        public int channel;
    }
}
