/*
 * Replies to getUserInfo with a snapshot of the current user taken from UserSessionManager. It
 * includes the uid, avatar, nickname, email, login state and both language settings.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.quatanix.app.user.account.UserSessionManager;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getUserInfo")
public class GetUserInfoWebAction extends WebAction {
    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback callback) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            // A JSONException stops filling at that key and is printed, and the partly built
            // object is still sent. So the page always gets a reply whenever a callback exists.
            try {
                result.put("uid", UserSessionManager.getUid());
                result.put("avatar", UserSessionManager.getAvatar());
                result.put("nickname", UserSessionManager.getNickName());
                // The email key is filled from getLoginPhone.
                result.put("email", UserSessionManager.getLoginPhone());
                result.put("isLogin", UserSessionManager.hasSession());
                result.put("nativeLanguage", UserSessionManager.getNativeLanguage());
                result.put("studyLanguage", UserSessionManager.getStudyLanguage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.call(result);
        }
    }
}
