/*
 * Declares the storage that PluginMonitor records into and QaPluginHelper empties through drain.
 */
package com.syronix.plugin.monitor;

import java.util.List;

/**
 * Keeps the plugin events that the QA monitor collects.
 */
public interface EventBuffer {
    void add(String event);

    /** Returns the kept events, oldest first, and empties the buffer. */
    List<String> drain();
}
