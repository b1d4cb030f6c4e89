// Stand-in for Adjust SDK v4's com.adjust.sdk.Adjust; the SDK and its attribution servers are not
// served. It keeps the config and whether the app is in the foreground, and sends nothing.
package com.adjust.sdk;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
