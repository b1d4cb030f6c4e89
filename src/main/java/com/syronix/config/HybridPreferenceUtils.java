/*
 * Stores int settings keyed by the enum constant's name, falling back to the constant's
 * defaultValue when nothing is stored.
 */
package com.syronix.config;

import android.content.Context;

import com.syronix.common.H5PluginPreference;
import com.syronix.export.AppContextHolder;

/**
 * Reads the hybrid settings kept in the "hybrid_preference" preferences.
 */
public class HybridPreferenceUtils {

    private static final String SP_NAME = "hybrid_preference";

    public static int getInt(H5PluginPreference key) {
        return AppContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getInt(key.name(), key.defaultValue);
    }

    public static void setInt(H5PluginPreference key, int value) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following getInt in this process sees the new value.
        AppContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(key.name(), value).apply();
    }
}
