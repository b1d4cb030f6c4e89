/*
 * Copies the page's text to the system clipboard and always answers with a status. The status is 1
 * only when an activity and a clipboard service were both available.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_copyToClipboard {text}: {status: 1} once copied.
 */
public class CoreCopyToClipboardAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        // Stays 0 when there is no activity or getSystemService returns no clipboard, so the page
        // can tell the copy did not happen.
        int status = 0;
        if (activity != null) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // A missing "text" copies an empty string, because optString defaults to "". The
                // clip label is the fixed string "text".
                clipboard.setPrimaryClip(ClipData.newPlainText("text", params.optString("text")));
                status = 1;
            }
        }
        callback.call(new JSONObject().put("status", status));
    }
}
