/*
 * Gives PermissionWebAction the two external-storage permissions, read and write, and returns true
 * from apply(), which is the only difference from the storage check action.
 */
package com.syronix.action.core;

import android.Manifest;

import org.json.JSONObject;

/**
 * core_applyStoragePermission: asks for storage.
 */
public class CoreApplyStoragePermissionWebAction extends PermissionWebAction {
    @Override
    protected String[] permissions(JSONObject params) {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    protected boolean apply() {
        return true;
    }
}
