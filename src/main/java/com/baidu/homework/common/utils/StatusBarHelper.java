/*
 * A thin layer over StatusBarUtils for icon mode and colour, plus a one-time read of the
 * status-bar height into a shared static field.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The status-bar calls of the base activities, done by StatusBarUtils.
 */
public class StatusBarHelper {

    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Measures the status bar once, for the pages that ask for its height.
     */
    public static void initStatusBar(Context context) {
        // Zero means not measured yet; if the framework dimen is missing, id is 0, the height
        // stays 0 and a later call tries again.
        if (com.syronix.appfactory.immersive.StatusBarHelper.sStatusBarHeight == 0) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                com.syronix.appfactory.immersive.StatusBarHelper.sStatusBarHeight = context.getResources().getDimensionPixelSize(id);
            }
        }
    }

    /**
     * Dark icons; false when the device cannot change the icon colour.
     */
    public static boolean setDarkStatusIcons(Activity activity) {
        // Dark icons map to StatusBarUtils' light mode, because a light bar carries dark icons;
        // setLightStatusIcons is the reverse.
        return StatusBarUtils.setLightStatusBar(activity);
    }

    public static boolean setLightStatusIcons(Activity activity) {
        return StatusBarUtils.setDarkStatusBar(activity);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtils.setStatusBarColor(activity, color);
    }
}
