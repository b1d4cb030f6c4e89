/*
 * Handles showToast by passing the params' content string to ActivityDialog.showMessage, using an
 * empty string when content is absent; the callback is never called.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "showToast")
public class ShowToastAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject object, HybridWebView.ActionCallback callback) throws JSONException {
        // The explicit default turns a missing key into an empty message instead of an error.
        String content = object.optString("content", "");
        object.optInt("duration");
        object.optInt("type");
        ActivityDialog.showMessage(content);
    }
}
