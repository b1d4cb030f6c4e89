/*
 * Adjusts the launching intent before the scanner screen starts; a missing IS_JUMP counts as true
 * and leaves the intent untouched.
 */
package com.google.zxing.activity;

import android.os.Bundle;

import com.quatanix.app.business.camera.CameraScanCodeActivity;

/**
 * The scanner screen that QrCodeServiceImpl starts by class: the app's CameraScanCodeActivity. An
 * IS_JUMP of false asks for the scanned text back, which the scanner does for a non-zero
 * REQUEST_SCAN_TYPE.
 */
public class CaptureActivity extends CameraScanCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().getBooleanExtra("IS_JUMP", true)) {
            getIntent().putExtra("REQUEST_SCAN_TYPE", 1);
        }
        // The extra is set first because getIntent returns the same intent object, so the parent's
        // onCreate already sees it.
        super.onCreate(savedInstanceState);
    }
}
