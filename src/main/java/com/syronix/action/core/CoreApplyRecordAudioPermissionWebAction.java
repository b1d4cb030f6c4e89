/*
 * Gives PermissionWebAction the record-audio permission and returns true from apply(), which is
 * the only difference from the check action for the same permission.
 */
package com.syronix.action.core;

import android.Manifest;

import org.json.JSONObject;

/**
 * core_applyRecordAudioPermission: asks for the microphone.
 */
public class CoreApplyRecordAudioPermissionWebAction extends PermissionWebAction {
    @Override
    protected String[] permissions(JSONObject params) {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    @Override
    protected boolean apply() {
        return true;
    }
}
