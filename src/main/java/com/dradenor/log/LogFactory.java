/*
 * Hands out a new Logger on every call; tags are neither cached nor shared.
 */
package com.dradenor.log;

public class LogFactory {
    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }
}
