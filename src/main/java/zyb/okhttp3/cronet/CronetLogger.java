/*
 * Writes warnings and info messages under the netclient tag only while the debug flag is on; with
 * it off, nothing is logged and format strings are never expanded.
 */
package zyb.okhttp3.cronet;

import android.util.Log;

class CronetLogger {
    private static boolean debug = false;

    public static void warn(String msg) {
        if (debug) {
            Log.w("netclient",msg);
        }
    }

    public static void info(String format, Object... args) {
        if (debug) {
            Log.i("netclient", String.format(format, args));
        }
    }

    public static void warnFormatted(String format, Object... args) {
        if (debug) {
            Log.w("netclient", String.format(format, args));
        }
    }
}
