/*
 * Answers openAppSystemSetting by passing the calling activity to
 * PermissionRequester.openSystemSetting with the argument -1. The callback is never called, so the
 * page receives no reply.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.permission.PermissionRequester;

import org.json.JSONObject;

@FeAction(name = "openAppSystemSetting")
public final class OpenAppSystemSettingAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.ReturnCallback cb) {
        PermissionRequester.openSystemSetting(activity, -1);
    }
}
