/*
 * Static entry point for logging. Events are dropped while logging is disabled or when they are
 * null. Otherwise the event's sendImmediately flag routes it to the dispatcher for upload or for a
 * local write.
 */
package com.syronix.rlog.logger;

public class RLog {
    static boolean ready = false;

    private final static String TAG = "c";

    private static boolean enabled;
    private static Config config;
    private static EventDispatcher dispatcher;

    public static String getConfig() {
        // Returns the auth key, not the config object. Throws IllegalStateException if config was
        // never set.
        requireInit(config);

        return config.getAuthKey();
    }

    private static void requireInit(Object field) {
        if (field == null)
            throw new IllegalStateException("RLog must be init before using");
    }

    /**
     * A text line under a tag, kept in the local log.
     */
    public static void log(String tag, String message) {
        log(new BaseEvent(tag, message, false));
    }

    public static void log(BaseEvent event) {
        if (!enabled)
            return;

        if (event == null)
            return;

        // This check runs after the enabled check, so a disabled logger never throws even before
        // init.
        requireInit(dispatcher);

        if (event.sendImmediately()) {
            dispatcher.sendEvent(event);
        } else{
            dispatcher.writeEvent(event);
        }
    }
}
