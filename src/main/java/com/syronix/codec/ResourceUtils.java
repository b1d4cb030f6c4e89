package com.syronix.codec;

import android.content.Context;

import com.syronix.export.AppContextHolder;

public class ResourceUtils {
    /**
     * Get the string resource from the given context.
     */
    public static String getResourceString(Context context, int resId) {
        // Throws if context is null or resId is not a string resource.
        return context.getString(resId);
    }

    /**
     * Get the string resource from the context held by {@link AppContextHolder}.
     */
    public static String getAppResourceString(int resId) {
        // Depends on AppContextHolder having a context set before this is called.
        return getResourceString(AppContextHolder.getContext(), resId);
    }
}
