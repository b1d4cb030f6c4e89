/*
 * Reads the device's total physical memory in MB once and caches it in a static field for all
 * later calls, returning 0 when it cannot be read.
 */
package com.quatanix.app.common.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 设备内存工具类
 */
public class MemoryUtils {
    /**
     * -1 means not computed yet; 0 is the cached failure value, so a failure is not retried.
     */
    private static int cachedTotalMemoryMb = -1;

    /**
     * 获取设备总物理内存（MB）
     * 结果缓存于静态字段，获取失败时为 0
     */
    public static int getTotalMemoryMb(Context context) {
        if (cachedTotalMemoryMb != -1) {
            return cachedTotalMemoryMb;
        }

        try {
            ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                cachedTotalMemoryMb = 0;
            } else {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // totalMem is in bytes; two divisions by 1024 give MB, e.g. 4294967296 bytes
                // becomes 4096.
                cachedTotalMemoryMb = (int) (memoryInfo.totalMem / 1024 / 1024);
            }
        } catch (Throwable e) {
            cachedTotalMemoryMb = 0;
        }
        return cachedTotalMemoryMb;
    }
}
