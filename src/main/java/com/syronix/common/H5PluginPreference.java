/*
 * Each constant's name is its preference key, and HybridPreferenceUtils returns defaultValue when
 * nothing is stored.
 */
package com.syronix.common;

/**
 * Settings of the hybrid pages, with their defaults.
 */
public enum H5PluginPreference {
    /**
     * 1 turns on remote debugging of the web views.
     */
    HYBRID_USE_DEBUGGING_ENABLED(0);

    public final int defaultValue;

    H5PluginPreference(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
