/*
 * Static helpers that join their varargs parts into one Android log line. log and debug check
 * SdkConfig.debug on every call, but error always writes.
 */
package com.tencent.tendinsv.utils;

import android.util.Log;

import com.tencent.tendinsv.SdkConfig;

/**
 * The SDK's log: the parts of a line are joined; log and debug lines only in debug mode. A
 * trailing Throwable is logged with its stack.
 */
public class LogUtils {

    public static void log(String tag, Object... parts) {
        if (SdkConfig.debug) {
            Log.i(tag, join(parts));
        }
    }

    public static void debug(String tag, Object... parts) {
        if (SdkConfig.debug) {
            Log.d(tag, join(parts));
        }
    }

    public static void error(String tag, Object... parts) {
        // Only the final part is checked for a Throwable. It is still joined into the text too, so
        // its toString shows in the message as well as in the stack. An empty parts array gives no
        // throwable.
        Object last = parts.length > 0 ? parts[parts.length - 1] : null;
        Log.e(tag, join(parts), last instanceof Throwable ? (Throwable) last : null);
    }

    public static void logError(String tag, String msg, Exception e) {
        error(tag, msg, e);
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // StringBuilder.append(Object) writes null as "null", so null parts do not throw.
            sb.append(part);
        }
        return sb.toString();
    }
}
