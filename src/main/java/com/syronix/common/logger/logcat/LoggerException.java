/*
 * Unchecked exception type whose four constructors pass an optional message and cause straight to
 * RuntimeException.
 */
package com.syronix.common.logger.logcat;

public class LoggerException extends RuntimeException {

    public LoggerException() {
    }

    public LoggerException(String message) {
        super(message);
    }

    public LoggerException(String message, Throwable cause) {
        super(message, cause);
    }

    public LoggerException(Throwable cause) {
        super(cause);
    }
}
