/*
 * Forwards to ProcessUtils.getProcessName under a second class name.
 */
package com.baidu.homework.common.utils;

import android.content.Context;

public class ProcessUtil {
    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }
}
