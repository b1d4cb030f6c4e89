/*
 * Exposes the codec parent's app resource string lookup as getString by resource id.
 */
package com.dradenor.framework;

public class ResourceUtils extends com.syronix.codec.ResourceUtils {
    public static String getString(int resId) {
        return getAppResourceString(resId);
    }
}
