/*
 * Handles webviewTopHeight by measuring the status bar through StatusBarHelper and replying with
 * that height; a null activity or callback makes it return with no reply.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.immersive.StatusBarHelper;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取安全区高度
 */
@FeAction(name = "webviewTopHeight")
public class WebviewTopHeightAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        if (activity == null || callback == null) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(activity);
        int height = statusBarHelper.getStatusBarHeight();
        // Built from text; a height of 72 gives {"height":72}, which reads back as the integer 72.
        JSONObject jsonObject = new JSONObject("{\"height\":" + height + "}");

        callback.call(jsonObject);
    }
}
