package com.sdk.base.api;

import android.content.Context;

/**
 * Stands in for the China Unicom SDK's cache helper (com.sdk.base), which is not served. This
 * stand-in caches nothing, so there is nothing to clear.
 */
public class ToolUtils {

    public static void clearCache(Context context) {
    }
}
