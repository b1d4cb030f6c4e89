/*
 * Supplies PermissionWebAction with the permission list for this action, and a constant false from
 * apply().
 */
package com.syronix.action.core;

import android.Manifest;

import org.json.JSONObject;

/**
 * core_checkCameraPermission: whether the camera may be used.
 */
public class CoreCheckCameraPermissionWebAction extends PermissionWebAction {
    @Override
    protected String[] permissions(JSONObject params) {
        // The page's params are never read.
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected boolean apply() {
        return false;
    }
}
