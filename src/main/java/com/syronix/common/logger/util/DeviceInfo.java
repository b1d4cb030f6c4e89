/*
 * Describes the device for log files. addTo puts model and OS into a writer's params, and toString
 * gives a one-line summary that includes the screen size.
 */
package com.syronix.common.logger.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.syronix.common.logger.file.LogFileWriter;

/**
 * The device a log file was written on, for the file's header and its upload params.
 */
public class DeviceInfo {

    /**
     * Created eagerly with the class; it holds no state, so one instance serves all callers.
     */
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * Adds model and system version to the writer's params, which go into the file name.
     */
    public void addTo(LogFileWriter writer) {
        writer.getParams().put("model", Build.MODEL);
        writer.getParams().put("os", "android " + Build.VERSION.RELEASE);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(')');
        // Before LoggerUtils.init the context is null and the screen part is left out, giving just
        // "<maker> <model>, Android <release> (API <n>)".
        Context context = LoggerUtils.getContext();
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            sb.append(", ").append(metrics.widthPixels).append('x').append(metrics.heightPixels)
                    .append(" @").append(metrics.densityDpi).append("dpi");
        }
        return sb.toString();
    }
}
