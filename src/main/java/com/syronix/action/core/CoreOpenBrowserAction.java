/*
 * Hands the URL to whichever app handles ACTION_VIEW, outside the hybrid screen. An empty URL or a
 * missing activity does nothing, and the page gets no answer.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_openBrowser {url}: opens the URL in the outside browser.
 */
public class CoreOpenBrowserAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        String url = params.optString("url");
        if (activity != null && !url.isEmpty()) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // Catches, for example, the case where no app can handle the URI, so a bad link
                // does not crash the screen.
                e.printStackTrace();
            }
        }
    }
}
