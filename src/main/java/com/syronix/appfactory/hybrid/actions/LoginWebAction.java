/*
 * Starts sign-in for the page's login action and answers once with {"result": hasSession}.
 * onAction registers a ResultListener with AccountManager. Both onDone and onCancel end in
 * notifyResult, which reads the session state at that moment.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PageRefreshUtils;
import com.quatanix.app.user.account.AccountManager;
import com.quatanix.app.user.account.ResultListener;
import com.quatanix.app.user.account.UserSessionManager;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "login")
public class LoginWebAction extends WebAction {
    /**
     * Holds the callback between onAction and the listener firing, and is assigned only after the
     * early checks pass.
     */
    private HybridWebView.ReturnCallback callback;
    private final int requestCode = WebAction.generateRequestCode();

    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback cb) throws JSONException {
        if(context == null || cb == null) {
            return;
        } else if(UserSessionManager.hasSession()) {
            return;
        }
        // The page key is only known for BaseCacheHybridActivity hosts. Other hosts leave it
        // empty, which skips the refresh below.
        String pageKey = "";
        if (context instanceof BaseCacheHybridActivity)
            pageKey = ((BaseCacheHybridActivity) context).getHybridParams().getPageKey();
        callback = cb;
        final String savedKey = pageKey;
        AccountManager.instance.addListener(context, new ResultListener() {
            @Override
            public void onDone() {
                // The page is refreshed only when sign-in actually produced a session. A flow that
                // finishes without a login still replies but refreshes nothing.
                if (UserSessionManager.hasSession() &&
                        !TextUtils.isEmpty(savedKey)) {
                    PageRefreshUtils.refresh(savedKey);
                }
                notifyResult();
            }

            @Override
            public void onCancel() {
                notifyResult();
            }
        });
    }

    private void notifyResult() {
        if(callback != null) {
            JSONObject json = new JSONObject();
            // If building the object fails, the empty object created above is sent instead.
            try {
                json = new JSONObject().put("result", UserSessionManager.hasSession());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.call(json);
        }
    }
}
