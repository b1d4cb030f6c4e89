/*
 * Stores the page's keyboardHeightCallback value in the extraText field of a HyWebActivity. Other
 * activities are ignored, and no reply goes through the callback.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.quatanix.app.HyWebActivity;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * 监听键盘高度
 *
 */

@FeAction(name = "keyboardHeight")
public final class KeyboardHeightAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback cb) {
        if(activity instanceof HyWebActivity) {
            HyWebActivity webActivity = (HyWebActivity) activity;
            // A missing key gives an empty string from optString, while a null request sets the
            // field to null.
            webActivity.extraText = json != null ? json.optString("keyboardHeightCallback") : null;
        }
    }
}
