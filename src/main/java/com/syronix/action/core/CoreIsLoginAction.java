/*
 * Reports the login state from the provider's Uploader. It answers false when no Uploader is
 * configured, so the page always receives a boolean.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.HybridManager;
import com.syronix.export.Uploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_isLogin: {isLogin}.
 */
public class CoreIsLoginAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        Uploader login = HybridManager.getInstance().getProvider().getUploader();
        callback.call(new JSONObject().put("isLogin", login != null && login.isLoggedIn()));
    }
}
