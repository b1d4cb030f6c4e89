/*
 * Handles closePage by finishing the calling activity. Unless the animation param is true, the
 * close transition is replaced with none and the page disappears at once. No reply is sent.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "closePage")
public class closePageAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback callback) throws JSONException {
        boolean animation = false;
        if (jsonObject != null) {
            animation = jsonObject.optBoolean("animation", false);
        }
        // 关闭当前h5窗口
        activity.finish();
        // With animation the default close transition plays.
        if(!animation){
            // Zero for both the enter and exit resources means no animation; the call has to come
            // right after finish() to affect this close.
            activity.overridePendingTransition(0, 0);
        }
    }
}
