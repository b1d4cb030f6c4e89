package com.baidu.homework.common.log;

import com.dradenor.log.LoggerFactory;
import com.syronix.common.logger.Log;

/**
 * A tagged logger over the app's logcat logger (com.syronix.common.logger.Log). It writes only
 * what LoggerFactory's config lets through: nothing until LoggerFactory.init enables it.
 * Messages with args are printf formats.
 */
public class Logger {

    private static final int DEBUG = android.util.Log.DEBUG;
    private static final int INFO = android.util.Log.INFO;
    private static final int ERROR = android.util.Log.ERROR;

    private final Log log;

    protected Logger(String tag) {
        log = new Log(tag, true);
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public static Logger forTag(String tag) {
        return getLogger(tag);
    }

    public void debug(String msg) {
        if (LoggerFactory.isLoggable(DEBUG)) {
            log.d(msg);
        }
    }

    public void debug(String format, Object... args) {
        if (LoggerFactory.isLoggable(DEBUG)) {
            log.d(format(format, args));
        }
    }

    public void debug(Throwable tr, String format, Object... args) {
        if (LoggerFactory.isLoggable(DEBUG)) {
            log.d(format(format, args) + '\n' + android.util.Log.getStackTraceString(tr));
        }
    }

    public void info(String msg) {
        if (LoggerFactory.isLoggable(INFO)) {
            log.i(msg);
        }
    }

    public void error(String msg) {
        if (LoggerFactory.isLoggable(ERROR)) {
            log.e(msg);
        }
    }

    public void error(String format, Object... args) {
        if (LoggerFactory.isLoggable(ERROR)) {
            log.e(format(format, args));
        }
    }

    public void error(Throwable tr, String msg) {
        if (LoggerFactory.isLoggable(ERROR)) {
            log.e(msg, tr);
        }
    }

    public void error(Throwable tr, String format, Object... args) {
        if (LoggerFactory.isLoggable(ERROR)) {
            log.e(format(format, args), tr);
        }
    }

    public void e(String msg) {
        error(msg);
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
