/*
 * Default switches for the statistics SDK: recording is on and debug is off unless a subclass
 * overrides them.
 */
package com.syronix.nlog.api;

/**
 * Settings that the app hands to the statistics SDK (NLogManager, DoraemonTracker).
 */
public abstract class LogModule {

    /** Whether events are recorded at all. */
    public boolean isEnabled() {
        return true;
    }

    /** Whether debug statistics (and their logcat output) are on. */
    public boolean isDebug() {
        return false;
    }
}
