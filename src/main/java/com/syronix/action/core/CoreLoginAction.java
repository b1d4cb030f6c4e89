/*
 * Runs a login for the page through the provider's Uploader and answers with isLogin exactly once.
 * checkLogin decides whether a login flow is needed, given the forced flag and the raw params. If
 * one is needed, the answer comes from the LoginCallback or from onActivityResult, whichever
 * happens first. Otherwise the current state is sent at once. reply() clears the stored callback
 * after use, so any later result is dropped.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.HybridManager;
import com.syronix.export.LoginCallback;
import com.syronix.export.Uploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_login {forced}: when the login handler says the page must log in, it runs the login; the
 * reply {isLogin} comes when that is done or the login screen returns, or at once otherwise.
 */
public class CoreLoginAction extends WebAction {

    /**
     * Holds the caller that still awaits an answer. A new onAction before an answer replaces it,
     * and the earlier caller is never answered.
     */
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        // Stored before any branch, because every path below ends in reply().
        this.callback = callback;
        Uploader login = HybridManager.getInstance().getProvider().getUploader();
        if (login == null) {
            reply(false);
            return;
        }
        if (login.checkLogin(activity, params.optBoolean("forced"), params)) {
            login.handleLoginCallback(activity, new LoginCallback() {
                @Override
                public void onLoginResult(boolean loggedIn) {
                    reply(loggedIn);
                }
            });
        } else {
            reply(login.isLoggedIn());
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        Uploader login = HybridManager.getInstance().getProvider().getUploader();
        // Any activity result counts as the end of the login screen. It answers with the state at
        // that moment, unless the LoginCallback already answered.
        reply(login != null && login.isLoggedIn());
    }

    private void reply(boolean loggedIn) {
        if (callback == null) {
            return;
        }
        try {
            callback.call(new JSONObject().put("isLogin", loggedIn));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared after the call, so whichever of the LoginCallback and onActivityResult comes
        // second finds null and returns.
        callback = null;
    }
}
