/*
 * Supplies PermissionWebAction with both storage permissions, read and write, and a constant false
 * from apply().
 */
package com.syronix.action.core;

import android.Manifest;

import org.json.JSONObject;

/**
 * core_checkStoragePermission: whether storage may be used.
 */
public class CoreCheckStoragePermissionWebAction extends PermissionWebAction {
    @Override
    protected String[] permissions(JSONObject params) {
        // Params are ignored, so read and write are always listed together.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    protected boolean apply() {
        return false;
    }
}
