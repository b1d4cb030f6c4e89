package com.syronix.codec;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.homework.base.AppFlags;

public class DeviceState {

    /**
     * A device the system counts as low on RAM, or with under 2 GB of it, or with two cores or
     * fewer.
     */
    public static boolean isLowResourceDevice() {
        if (Runtime.getRuntime().availableProcessors() <= 2) {
            return true;
        }
        Context context = AppFlags.getContext();
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        if (manager.isLowRamDevice()) {
            return true;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem < 2L * 1024 * 1024 * 1024;
    }
}
