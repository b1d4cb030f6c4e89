/*
 * Shows a native AlertDialog built from the page's params and answers through reply when the user
 * taps a button. The dialog is not cancelable, so back presses and outside taps do not close it
 * and only a button produces a reply. When the activity is missing or finishing, nothing is shown
 * and the page is never answered.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.app.AlertDialog;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_showDialog {title, content, okText, cancelText}: a native dialog; the reply is
 * {button: 1} for ok, {button: 0} for cancel.
 */
public class CoreShowDialogAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(params.optString("title"))
                .setMessage(params.optString("content"))
                .setCancelable(false)
                .setPositiveButton(params.optString("okText", "OK"), (dialog, which) -> reply(callback, 1));
        // A missing or empty cancelText leaves the dialog with only the OK button, so the page can
        // only get button 1.
        String cancel = params.optString("cancelText");
        if (!cancel.isEmpty()) {
            builder.setNegativeButton(cancel, (dialog, which) -> reply(callback, 0));
        }
        builder.show();
    }

    /**
     * A JSON failure is only printed, and that tap then goes unanswered.
     */
    private static void reply(HybridWebView.ReturnCallback callback, int button) {
        try {
            callback.call(new JSONObject().put("button", button));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
