/*
 * Opens the debug screen through the Downloader that HybridManager's provider hands out. Nothing
 * happens when the provider has no Downloader or there is no activity, and the page never gets a
 * reply.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.Downloader;
import com.syronix.export.HybridManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_showDebuger: opens the app's debug screen.
 */
public class CoreShowDebuggerAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        Downloader debug = HybridManager.getInstance().getProvider().getDownloader();
        if (debug != null && activity != null) {
            debug.openDebugActivity(activity);
        }
    }
}
