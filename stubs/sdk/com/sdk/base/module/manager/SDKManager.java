package com.sdk.base.module.manager;

/**
 * Stands in for the manager of the China Unicom one-key login SDK (com.sdk.base), which is not
 * served; only its log switch is called.
 */
public class SDKManager {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
