/*
 * Handles closeAllPage by asking ActivityLifecycleTracker to finish all the activities it tracks.
 * It passes the optional animation flag, which is false when absent or when the params are null.
 * No reply is sent.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.base.ActivityLifecycleTracker;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "closeAllPage")
public class closeAllPageAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback callback) throws JSONException {
        boolean animation = false;
        if (jsonObject != null) {
            // A non-boolean value also falls back to false.
            animation = jsonObject.optBoolean("animation", false);
        }
        // 关闭所有页面
        ActivityLifecycleTracker.finishAllActivities(animation);
    }
}
