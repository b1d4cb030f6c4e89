/*
 * Static logging front end for the router package: each d and e overload passes its format string,
 * arguments and optional throwable to one Logger, created once under the shared tag, at debug or
 * error level.
 */
package com.syronix.router;

import com.dradenor.log.Logger;
import com.dradenor.log.LogFactory;

public class HybridLogcat {
    private static final String TAG = Constants.TAG;
    private static final Logger sLogger = LogFactory.getLogger(TAG);

    public static void d(String fmt, Object... args) {
        sLogger.debug(fmt, args);
    }

    public static void d(Throwable tr, String fmt, Object... args) {
        sLogger.debug(tr, fmt, args);
    }

    public static void e(String fmt, Object... args) {
        sLogger.error(fmt, args);
    }

    public static void e(Throwable tr, String fmt, Object... args) {
        sLogger.error(tr, fmt, args);
    }

}
