/*
 * Accepts permission results for an activity and ignores them, so no step follows a grant or a
 * denial.
 */
package com.syronix.appfactory.hybrid;

import android.app.Activity;

import com.syronix.export.Preloader;

/**
 * 空权限处理实现
 */
public class EmptyPermissionHandler implements Preloader {

    @Override
    public void onPermissionResult(Activity activity, String[] permissions, int grantResults, int requestCode) {
    }
}
