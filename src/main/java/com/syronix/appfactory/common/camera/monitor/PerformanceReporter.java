/*
 * Measures one search duration. Callers set startTime, then reportSearch sends the time from
 * startTime to the given timestamp as event F7V_001, tagged with "search" and the useCache flag as
 * "0" or "1". startTime is reset to 0 whether or not anything was sent.
 */
package com.syronix.appfactory.common.camera.monitor;

import android.text.TextUtils;

import com.baidu.homework.common.log.Logger;
import com.syronix.appfactory.base.EventTracker;

public class PerformanceReporter {
    public static long startTime;
    public static long endTime;
    private static final String TAG = "a";
    private static Logger logger = Logger.getLogger("PerformanceMonitors");
    public static boolean useCache = false;
    public static int sampleCount = 0;

    public static void reportSearch(long timestamp, boolean isSend) {
        if(isSend) {
            reportDuration("F7V_001", startTime, timestamp,
                    "search", useCache == false ? "0" : "1");
        }
        startTime = 0;
    }

    private static void reportDuration(String id, long start, long end, String... infos) {
        // A zero startTime, as left by the previous reset, suppresses the report. Example: start
        // 1000 and end 1350 send ["du","350","search","0"].
        if (TextUtils.isEmpty(id) || end <= 0 || start <= 0) {
            return;
        }

        long du = end - start;
        String[] params;
        if (infos != null) {
            params = new String[infos.length + 2];
            params[0] = "du";
            params[1] = String.valueOf(du);
            System.arraycopy(infos, 0, params, 2, infos.length);
        } else {
            params = new String[2];
            params[0] = "du";
            params[1] = String.valueOf(du);
        }

        EventTracker.instance.trackNamedEvent(id, params);
    }

}
