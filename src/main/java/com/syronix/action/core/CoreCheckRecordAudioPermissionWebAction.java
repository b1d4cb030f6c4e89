/*
 * Supplies PermissionWebAction with the microphone permission for this action, and a constant
 * false from apply().
 */
package com.syronix.action.core;

import android.Manifest;

import org.json.JSONObject;

/**
 * core_checkRecordAudioPermission: whether the microphone may be used.
 */
public class CoreCheckRecordAudioPermissionWebAction extends PermissionWebAction {
    @Override
    protected String[] permissions(JSONObject params) {
        // The page's params are never read here.
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    @Override
    protected boolean apply() {
        return false;
    }
}
