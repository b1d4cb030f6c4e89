/*
 * Reports the system's low-RAM flag, read through the held app context.
 */
package com.syronix.codec;

import android.app.ActivityManager;
import android.content.Context;

import com.syronix.export.AppContextHolder;

public class DeviceState {

    /**
     * Whether the device counts as low on memory (the system's low-RAM flag).
     */
    public static boolean isLowResourceDevice() {
        Context context = AppContextHolder.getContext();
        // With no context held yet, or no activity service, the answer is false rather than an
        // exception.
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
