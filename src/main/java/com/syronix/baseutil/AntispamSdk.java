/*
 * Makes sure a random device id exists in the private "antispam_sdk" preferences, and reports once
 * per process how long the start took and whether the id was new. Call setStartTime and
 * setWorkListener before start, because start reads both only on its first call. A time or
 * listener set after that is never used.
 */
package com.syronix.baseutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.baidu.homework.base.AppFlags;

import java.util.UUID;

/**
 * The app's antispam SDK, on the device side only: it keeps a device id in its own preferences
 * (made anew after AntispamDataReset) and reports its start, with the time taken, to the work
 * listener. It talks to no server.
 */
public class AntispamSdk {
    static final String PREFS_NAME = "antispam_sdk";
    private static final String KEY_DEVICE_ID = "device_id";

    public interface WorkListener {
        void onWork(String name, String[] params);
    }

    /**
     * Zero means no start time was set. start then measures from its own call, so the cost comes
     * out near zero.
     */
    private static volatile long startTime;
    private static volatile WorkListener workListener;
    private static boolean started;

    /** When the work began (SystemClock.elapsedRealtime), e.g. before a data reset. */
    public static void setStartTime(long elapsedRealtime) {
        startTime = elapsedRealtime;
    }

    public static void setWorkListener(WorkListener listener) {
        workListener = listener;
    }

    /**
     * Runs once per process; reports "antispam_start" with "cost" (ms since the start time, or of
     * this call when none was set) and "newId" ("1" when the device id had to be made).
     */
    public static synchronized void start() {
        // The flag is read and set under the class lock, so two threads calling start at once
        // still report only one start.
        if (started) {
            return;
        }
        started = true;
        // Example: with a start time of 1000 ms and a clock of 1250 ms when the report is built,
        // cost is "250".
        long begin = startTime > 0 ? startTime : SystemClock.elapsedRealtime();
        SharedPreferences prefs = AppFlags.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean newId = prefs.getString(KEY_DEVICE_ID, null) == null;
        if (newId) {
            prefs.edit().putString(KEY_DEVICE_ID, UUID.randomUUID().toString()).apply();
        }
        // The volatile field is read once, so the null check and the call use the same listener
        // even if another thread swaps it in between.
        WorkListener listener = workListener;
        if (listener != null) {
            listener.onWork("antispam_start", new String[]{
                    "cost", String.valueOf(SystemClock.elapsedRealtime() - begin),
                    "newId", newId ? "1" : "0"});
        }
    }
}
