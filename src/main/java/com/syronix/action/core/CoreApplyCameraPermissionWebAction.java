/*
 * Gives PermissionWebAction the camera permission and returns true from apply(), which is the only
 * difference from the check action for the same permission.
 */
package com.syronix.action.core;

import android.Manifest;

import org.json.JSONObject;

/**
 * core_applyCameraPermission: asks for the camera.
 */
public class CoreApplyCameraPermissionWebAction extends PermissionWebAction {
    @Override
    protected String[] permissions(JSONObject params) {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected boolean apply() {
        return true;
    }
}
