package com.cmic.gen.sdk.auth;

/**
 * Stands in for China Mobile's one-key login SDK (GenAuthnHelper), which is not served; only its
 * log switch is called.
 */
public class GenAuthnHelper {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
