/*
 * Loads the native PhotoEngine library when the class is initialized and exposes three native
 * routines, each taking a pixel array with its width and height.
 */
package com.syronix.appfactory.common.photo.core;

import android.util.Log;

public class PhotoEngine {

    /**
     * A failed load is logged, not thrown, so the native methods fail only when called.
     */
    private static boolean loaded = false;

    static {
        boolean error = false;
        try {
            System.loadLibrary("PhotoEngine");
        } catch (Throwable e) {
            error = true;
            loaded = false;
            Log.i("xiaoqiang", "load library failed " + e.toString());
        }
        if (!error) {
            Log.i("xiaoqiang", "load library CameraEngine");
            loaded = true;
        }
    }

    public static native int[] getMainArea(int pixels[], int w, int h);

    public static native int[] autoLevel(int pixels[], int w, int h);

    public static native int checkImageBlur(int[] src, int w, int h);
}
