/*
 * Two names for the same flag: both methods return the base AppFlags' isDebug, so they never
 * differ.
 */
package com.baidu.homework.config;

/**
 * Debug switches, both the QA flag of base.AppFlags.
 */
public final class AppFlags {

    private AppFlags() {
    }

    public static boolean isDebugEnabled() {
        return com.baidu.homework.base.AppFlags.isDebug();
    }

    public static boolean isDebugMode() {
        return com.baidu.homework.base.AppFlags.isDebug();
    }
}
