/*
 * Answers login questions for the web layer from UserSessionManager's local session state; login
 * callbacks and page events are accepted and ignored.
 */
package com.syronix.appfactory.hybrid;

import android.app.Activity;

import com.baidu.homework.common.utils.CommonUtils;
import com.quatanix.app.HyWebActivity;
import com.quatanix.app.user.account.UserSessionManager;
import com.syronix.export.LoginCallback;
import com.syronix.export.Uploader;

import org.json.JSONObject;

/**
 * 登录实现类
 */
public class LoginChecker implements Uploader {

    @Override
    public boolean isLoggedIn() {
        return UserSessionManager.hasSession();
    }

    @Override
    public boolean checkLogin(Activity activity, boolean forced, JSONObject extraOptions) {

        // Returns true when there is no local session. With a session it returns true only if
        // extraOptions has a ZYBUSS or session key, and false otherwise, including when
        // extraOptions is null.
        if (!UserSessionManager.hasSession()) {

            /* 本地无登录会话 */
            return true;
        } else {

            if (extraOptions != null && (extraOptions.has("ZYBUSS") || extraOptions.has("session"))) {
                // Only a HyWebActivity exposes its web view, so other activities skip the
                // session-change notice but still get true.
                if (activity instanceof HyWebActivity) {
                    HyWebActivity webActivity = (HyWebActivity) activity;
                    CommonUtils.onSessionChanged(webActivity.getWebView().getUrl());
                }
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void handleLoginCallback(final Activity activity, LoginCallback callback) {
    }

    @Override
    public void onPageEvent(Activity activity, String page, int eventId) {
    }
}
