/*
 * Base of the permission actions: a subclass names the permissions and says whether to request
 * them. onAction checks them with AndPermission, requests the missing ones when apply is true, and
 * answers through reply with 1 for granted and 0 for not.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.yanzhenjie.permission.AndPermission;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The core permission actions: "check" answers whether the permissions are held, "apply" asks
 * the user for them first. The reply is {status: 1 granted / 0 not}.
 */
abstract class PermissionWebAction extends WebAction {

    /**
     * The permissions the call is about.
     */
    protected abstract String[] permissions(JSONObject params);

    /**
     * Whether to ask the user when they are not held.
     */
    protected abstract boolean apply();

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        String[] permissions = permissions(params);
        if (activity == null || permissions.length == 0) {
            reply(callback, false);
            return;
        }
        // Both already-held permissions and a check-only subclass end here with the current state.
        // For example, apply false with one permission missing gives status 0 and shows no prompt.
        if (AndPermission.hasPermissions(activity, permissions) || !apply()) {
            reply(callback, AndPermission.hasPermissions(activity, permissions));
            return;
        }
        // Reached only when apply is true and at least one permission is missing; the reply waits
        // for the user's choice.
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(granted -> reply(callback, true))
                .onDenied(denied -> reply(callback, false))
                .start();
    }

    /**
     * A JSON failure is only printed, and the page then gets no answer.
     */
    private static void reply(HybridWebView.ReturnCallback callback, boolean granted) {
        try {
            callback.call(new JSONObject().put("status", granted ? 1 : 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
