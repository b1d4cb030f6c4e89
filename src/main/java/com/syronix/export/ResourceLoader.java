/*
 * Offers two log levels, info and error, each taking one message string.
 */
package com.syronix.export;

/**
 * Log output of the route and offline-package layer.
 */
public interface ResourceLoader {
    void info(String msg);

    void error(String msg);
}
