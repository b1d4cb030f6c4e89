/*
 * Registers the updateQuickReply action with an empty handler: the params are ignored and the
 * callback is never called, so the page gets no reply.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "updateQuickReply")
public final class UpdateChatPhrase extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback callback) {
    }
}
