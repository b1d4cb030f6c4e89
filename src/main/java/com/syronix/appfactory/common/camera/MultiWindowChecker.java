/*
 * Reports multi-window mode by searching the application Configuration's toString output for
 * either of two vendor marker substrings, and returns false when neither appears.
 */
package com.syronix.appfactory.common.camera;

import android.content.res.Configuration;

import com.syronix.appfactory.base.BaseApplication;

public class MultiWindowChecker {
    public static boolean isMultiWindowMode() {
        Configuration configuration = BaseApplication.getApplication().getResources().getConfiguration();
        String configStr = configuration.toString();
        if (configStr.contains("hwMultiwindow-magic") || configStr.contains("hw-magic-windows")) {
            return true;
        }
        return false;
    }
}
