/*
 * Keeps one volatile LogConfig that isLoggable reads.
 */
package com.dradenor.log;

/**
 * Holds the logging config; until init, every logger is silent.
 */
public class LoggerFactory {

    private static volatile LogConfig config;

    public static void init(LogConfig logConfig) {
        config = logConfig;
    }

    public static boolean isLoggable(int priority) {
        LogConfig c = config;
        // Example: with level WARN, ERROR passes and INFO doesn't; a disabled config passes
        // nothing.
        return c != null && c.enabled && priority >= c.level;
    }
}
