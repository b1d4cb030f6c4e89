/*
 * Handles the toast action. It shows the required text param as a toast through
 * DialogBuilderFactory and adds an "fe: " prefix when BaseApplication reports QA mode. The
 * callback is never called.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.design.dialog.DialogBuilderFactory;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "toast")
public class ToastWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject config, HybridWebView.ActionCallback callback) throws JSONException {
        try {
            // getString throws when text is missing, and the catch below turns that into a logged
            // trace with no toast.
            String text = config.getString("text");
            config.optInt("duration", 2);
            DialogBuilderFactory.showToast(withFePrefix(text));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String withFePrefix(String text) {
        // Example: the text "saved" shows as "fe: saved" in QA mode and as "saved" otherwise.
        if (BaseApplication.isQaMode()) {
            return "fe: " + text;
        }
        return text;
    }
}
