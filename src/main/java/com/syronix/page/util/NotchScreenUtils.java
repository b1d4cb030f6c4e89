/*
 * Detects a screen cutout by trying several manufacturer-specific probes in turn and returning
 * true at the first positive one. The probes read a system property through the hidden
 * SystemProperties class, call vendor utility classes found by reflection, and check a
 * package-manager feature flag. The listed reflection failures are caught and count as no notch,
 * so devices lacking those classes simply get false.
 */
package com.syronix.page.util;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchScreenUtils {
    /**
     * A positive early probe skips the rest. The property probe returns 0 without any reflection
     * unless the manufacturer check passes.
     */
    public static boolean hasNotch(Activity activity) {
        int ret = getSystemPropertyInt("ro.miui.notch", activity);
        if (ret == 1) {
            return true;
        }
        if (hasHuaweiNotch(activity)) {
            return true;
        }
        if (hasOppoNotch(activity)) {
            return true;
        }
        if (hasVivoNotch(activity)) {
            return true;
        }
        return false;
    }

    // Reads an int system property via the hidden SystemProperties class; only on Xiaomi devices
    private static int getSystemPropertyInt(String key, Activity activity) {
        // Stays 0 when the manufacturer check fails, when reflection fails, or when the property
        // is unset, since 0 is also the default passed to getInt. A caller cannot tell these cases
        // apart.
        int ret = 0;
        if (isXiaomiDevice()) {
            try {
                ClassLoader cl = activity.getClassLoader();
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", typeArgs);
                Object[] valueArgs = new Object[2];
                valueArgs[0] = new String(key);
                valueArgs[1] = new Integer(0);
                // getInt is static, so Method.invoke ignores the Class object passed as receiver.
                ret = (Integer) getInt.invoke(SystemProperties, valueArgs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private static boolean isXiaomiDevice() {
        if (!"Xiaomi".equals(Build.MANUFACTURER)) {
            return false;
        }
        return true;
    }

    private static boolean hasHuaweiNotch(Activity activity) {
        try {
            ClassLoader cl = activity.getClassLoader();
            Class mClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = mClass.getMethod("hasNotchInScreen");
            // Invoked as a static method. Any failure, including the class being absent on other
            // devices, is caught as Throwable and gives false.
            return (boolean) get.invoke(mClass);
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasVivoNotch(Activity activity) {
        try {
            ClassLoader cl = activity.getClassLoader();
            Class mClass = cl.loadClass("android.util.FtFeature");
            Method get = mClass.getMethod("isFeatureSupport", int.class);
            return (boolean) get.invoke(mClass, 0x00000020);
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasOppoNotch(Activity activity) {
        // Unlike the reflection probes, this is not wrapped in a try; the package manager answers
        // false for an unknown feature name.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
