/*
 * Answers device questions from the screen size class, a low-resource flag and the OS level.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.baidu.homework.base.AppFlags;
import com.syronix.codec.DeviceState;

public class DeviceUtils {

    /**
     * A large or extra-large screen.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout; LARGE and XLARGE pass the test, while
        // SMALL, NORMAL and UNDEFINED count as phones.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Same test against the application context from AppFlags, for callers that have no Context.
     */
    public static boolean isPad() {
        return isTablet(AppFlags.getContext());
    }

    /**
     * Weak devices keep the smaller of two camera picture sizes with the same ratio.
     */
    public static boolean needsStrictPictureMatch() {
        return DeviceState.isLowResourceDevice();
    }

    /**
     * Tablet cameras offer few sizes at the screen's ratio, so the first exact one is kept.
     */
    public static boolean needsStrictPictureRatio() {
        return isPad();
    }

    /**
     * Vendor notch APIs (HwNotchSizeUtil and the like) exist from Android 8.0.
     */
    public static boolean supportsNotchAdaptation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
