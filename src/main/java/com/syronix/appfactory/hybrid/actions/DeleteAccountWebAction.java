/*
 * Handles "deleteAccount" by starting AccountManager's account cancellation flow. Whether that
 * flow finishes or is cancelled, it replies with "result" set to whether a user session still
 * exists afterwards.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.quatanix.app.user.account.AccountManager;
import com.quatanix.app.user.account.ResultListener;
import com.quatanix.app.user.account.UserSessionManager;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "deleteAccount")
public class DeleteAccountWebAction extends WebAction {
    private final int requestCode = generateRequestCode();
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Without an activity, a callback or a current session, nothing starts and no reply is
        // sent.
        if (activity == null || returnCallback == null || !UserSessionManager.hasSession()) {
            return;
        }
        callback = returnCallback;
        AccountManager.instance.cancelAccount(activity, new ResultListener() {
            @Override
            public void onDone() {
                sendResult();
            }

            @Override
            public void onCancel() {
                sendResult();
            }
        });
    }

    private void sendResult() {
        if (callback != null) {
            JSONObject params = new JSONObject();
            try {
                // The session is read when the listener fires, so the value reflects the state
                // after the flow. If put fails, the empty object is sent instead.
                params = new JSONObject().put("result", UserSessionManager.hasSession());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.call(params);
        }
    }

}
