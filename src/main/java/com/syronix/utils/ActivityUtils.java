/*
 * Tells whether an activity can still be used for UI work; a null activity short-circuits before
 * any call on it.
 */
package com.syronix.utils;

import android.app.Activity;

public class ActivityUtils {
    /**
     * An activity that is gone or going: null, finishing or destroyed.
     */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
