/*
 * Reports a package as installed when the package manager returns its info, and treats any
 * exception as not installed.
 */
package com.syronix.page.util;

import android.content.pm.PackageManager;

public class PackageUtils {
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
