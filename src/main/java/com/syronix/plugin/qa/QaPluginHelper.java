/*
 * Reaches the buffer only through PluginMonitor.buffer and writes under the "QaPlugin" tag. With
 * no buffer installed, check logs a warning and report returns at once.
 */
package com.syronix.plugin.qa;

import android.util.Log;

import com.syronix.plugin.monitor.EventBuffer;
import com.syronix.plugin.monitor.PluginMonitor;

/**
 * QA builds: check() warns when the plugin monitor was not installed, report() writes its kept
 * events to logcat and empties the buffer.
 */
public class QaPluginHelper {
    private static final String TAG = "QaPlugin";

    public static void check() {
        if (PluginMonitor.buffer() == null) {
            Log.w(TAG, "plugin monitor not installed");
        }
    }

    public static void report() {
        EventBuffer buffer = PluginMonitor.buffer();
        if (buffer == null) {
            return;
        }
        // drain empties the buffer, so each event is logged once, oldest first.
        for (String event : buffer.drain()) {
            Log.i(TAG, event);
        }
    }
}
