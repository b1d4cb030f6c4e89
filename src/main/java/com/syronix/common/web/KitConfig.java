/*
 * Process-wide default, initially true, read when WebView picks its kit flag.
 */
package com.syronix.common.web;

public class KitConfig {

    private static boolean x5KitEnabled = true;

    public static boolean isX5Kit() {
        return x5KitEnabled;
    }
}
