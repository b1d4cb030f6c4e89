/*
 * Detects a display notch by calling a vendor utility class through reflection, and falls back to
 * "no notch" or a zero size when that class or method is absent. It also reads a secure setting
 * about the notch.
 */
package com.syronix.appfactory.common.utils;

import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Method;

public class NotchUtil {

    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Any Throwable, such as a class missing on other devices, leaves the result false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {

        }
        return ret;
    }


    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // On any failure the size stays {0, 0}.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {

        }
        return ret;
    }

    public static boolean hasNotchSetting(Context context) {
        // A missing setting reads as 0, so only an explicit 1 counts.
        int notchSetting = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
        return notchSetting == 1;
    }
}
