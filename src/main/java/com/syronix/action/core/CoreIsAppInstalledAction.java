/*
 * Reports whether a package with the given name is on the device by asking the PackageManager for
 * its info. An empty name, or a missing activity, gives false.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_isAppInstalled {packageName}: {isInstalled}.
 */
public class CoreIsAppInstalledAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        boolean installed = false;
        String packageName = params.optString("packageName");
        if (activity != null && !packageName.isEmpty()) {
            try {
                // Only the absence or presence of the exception matters; the returned PackageInfo
                // is discarded. A missing package throws NameNotFoundException.
                activity.getPackageManager().getPackageInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        callback.call(new JSONObject().put("isInstalled", installed));
    }
}
