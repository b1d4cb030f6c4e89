/*
 * Tells the page whether a user session exists, replying {"isLogin":true} or {"isLogin":false}.
 * Nothing is sent when the activity or the callback is null.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.quatanix.app.user.account.UserSessionManager;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "is_login")
public class IsLoginWebAction extends WebAction {
    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback cb)
            throws JSONException {
        if (context != null && cb != null) {
            boolean isLogin = UserSessionManager.hasSession();
            // The boolean's string form is spliced into literal JSON text, so the parser always
            // sees a bare true or false value.
            JSONObject result = new JSONObject("{\"isLogin\":" + isLogin + "}");
            cb.call(result);
        }
    }
}
