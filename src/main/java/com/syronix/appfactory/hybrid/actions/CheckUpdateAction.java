package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.common.utils.UpdateChecker;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "checkUpdate")
public class CheckUpdateAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // The two false flags go straight to UpdateChecker; no reply is sent to the page.
        UpdateChecker.checkUpdate(activity, false, false);
    }
}
