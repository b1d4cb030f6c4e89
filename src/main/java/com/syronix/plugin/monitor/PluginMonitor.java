/*
 * Keeps one process-wide buffer. Events recorded before install, or while none is installed, are
 * dropped.
 */
package com.syronix.plugin.monitor;

/**
 * QA-only monitor of plugin events: once installed, record() keeps each event in the buffer.
 */
public class PluginMonitor {
    private static volatile EventBuffer buffer;

    public static void install(EventBuffer eventBuffer) {
        buffer = eventBuffer;
    }

    public static void record(String event) {
        // The volatile field is read once, so a concurrent install cannot swap the buffer between
        // the null check and add.
        EventBuffer b = buffer;
        if (b != null) {
            b.add(event);
        }
    }

    public static EventBuffer buffer() {
        return buffer;
    }
}
