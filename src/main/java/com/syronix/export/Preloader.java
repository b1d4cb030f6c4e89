/*
 * Passes the result of a permission request, with its request code, to the app.
 */
package com.syronix.export;

import android.app.Activity;

/**
 * Permission result handler of the pages.
 */
public interface Preloader {
    void onPermissionResult(Activity activity, String[] permissions, int grantResults, int requestCode);
}
