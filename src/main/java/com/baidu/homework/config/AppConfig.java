/*
 * Fixed build switches: the debug pair both read AppFlags.isDebug, so they always give opposite
 * answers, and the orientation and status-bar switches are constants.
 */
package com.baidu.homework.config;

import com.baidu.homework.base.AppFlags;

/**
 * Build switches of the base library.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isDebug() {
        return AppFlags.isDebug();
    }

    /**
     * The exact negation of isDebug.
     */
    public static boolean isRelease() {
        return !AppFlags.isDebug();
    }

    /**
     * Translucent activities on API 26 crash when they lock their orientation, so the fix is on.
     */
    public static boolean isOrientationFixEnabled() {
        return true;
    }

    /**
     * Screens colour their status bar themselves, so it is not made translucent.
     */
    public static boolean isTransparentStatusBarEnabled() {
        return false;
    }
}
