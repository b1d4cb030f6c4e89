/*
 * Handles loginOut. It acts only when an activity and a callback are given and a user session
 * exists. It then asks AccountManager to log out and, whether that finishes or is cancelled,
 * replies with whether a session remains. In every other case it returns without calling back.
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

@FeAction(name = "loginOut")
public class UnLoginWebAction extends WebAction {
    private HybridWebView.ActionCallback callback;
    private final int requestCode = generateRequestCode();

    @Override
    public void onAction(Activity activity, JSONObject config, HybridWebView.ActionCallback callback) throws JSONException {
        if (activity == null || callback == null) {
            return;
        }
        if (!UserSessionManager.hasSession()) {
            return;
        }
        // Kept in a field because the listener replies later; a second call on the same instance
        // replaces it, so both listeners would then reply to the newer callback.
        this.callback = callback;
        AccountManager.INSTANCE.logout(activity, new ResultListener() {
            @Override
            public void onDone() {
                // Done and cancel both lead to the same reply, so the page tells them apart only
                // through the result flag.
                notifyResult();
            }

            @Override
            public void onCancel() {
                notifyResult();
            }
        });
    }

    private void notifyResult() {
        if (callback != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The result is whatever hasSession reports at reply time, which is read after the
                // logout flow has ended.
                jsonObject = new JSONObject().put("result", UserSessionManager.hasSession());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If put failed, the empty object created above is sent.
            callback.call(jsonObject);
        }
    }
}
