/*
 * Sets the status-bar colour and picks dark or light icons to match it. setStatusBarColor records
 * each colour in a weak per-activity map. applyStatusBarMode reads that record, or else the
 * window's current colour, to choose the icons, and setupStatusBar does the same without setting
 * any colour. setIconMode uses the platform flag from Android 6 on, and reflection on vendor
 * window fields before that.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status-bar colour and icon mode. "Light" status bar = light bar with dark icons.
 */
public class StatusBarUtils {

    /**
     * Colours set through setStatusBarColor, per activity.
     */
    private static final Map<Activity, Integer> colors = new WeakHashMap<>();

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status bar would overlay the window, and without
        // DRAWS_SYSTEM_BAR_BACKGROUNDS the window ignores setStatusBarColor, so both flags are set
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Recorded so applyStatusBarMode sees the colour that was asked for; the weak keys let a
        // finished activity drop out.
        colors.put(activity, color);
    }

    public static boolean isStatusBarColorSet(Activity activity) {
        // True once a colour was set here, even if the window's colour was later changed by other
        // means.
        return colors.containsKey(activity);
    }

    /**
     * Picks the icon mode that reads on the bar's colour: dark icons on a light (or fully
     * transparent) bar, light icons on a dark one.
     */
    public static void applyStatusBarMode(Activity activity) {
        Integer color = colors.get(activity);
        int c = color != null ? color : activity.getWindow().getStatusBarColor();
        // Weighted RGB brightness is tested against 160: white gives 255 and dark icons;
        // 0xFF2196F3 gives 0.299*33 + 0.587*150 + 0.114*243 ≈ 125.6 and light icons.
        boolean light = Color.alpha(c) == 0
                || 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c) >= 160;
        if (light) {
            setLightStatusBar(activity);
        } else {
            setDarkStatusBar(activity);
        }
    }

    /**
     * Re-applies the icon mode after a screen has changed its bar (e.g. made it immersive).
     */
    public static void applyStatusBar(Activity activity) {
        applyStatusBarMode(activity);
    }

    /**
     * Lets the window draw its own status bar and matches the icons to it.
     */
    public static void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        applyStatusBarMode(activity);
    }

    public static boolean setLightStatusBar(Activity activity) {
        return setIconMode(activity, true);
    }

    public static boolean setDarkStatusBar(Activity activity) {
        return setIconMode(activity, false);
    }

    /**
     * Dark icons when darkIcons, else light ones. Uses the system flag from Android 6, the MIUI or
     * Flyme window flags before; false when the device has none of them.
     */
    private static boolean setIconMode(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Only the light-status-bar bit is toggled; the other visibility flags on the decor
            // view are kept.
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
            return true;
        }
        try {
            // Before Android 6, the values in BuildProperties choose which vendor field to reach
            // by reflection.
            if (BuildProperties.miuiVersionName != null) {
                Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
                // setExtraFlags takes a value and a mask; with the mask set to the flag, passing
                // the flag turns it on and passing 0 clears it.
                window.getClass().getMethod("setExtraFlags", int.class, int.class)
                        .invoke(window, darkIcons ? flag : 0, flag);
                return true;
            }
            if (BuildProperties.buildDisplayId != null && BuildProperties.buildDisplayId.contains("flyme")) {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                meizuFlags.setInt(lp, darkIcons ? value | bit : value & ~bit);
                // The flag lives in a private field of the attributes copy, so the edited copy is
                // written back for the window to apply.
                window.setAttributes(lp);
                return true;
            }
        } catch (Exception e) {
            // Any missing class, field or method ends up here, and the method returns false.
            e.printStackTrace();
        }
        return false;
    }
}
