/*
 * Parses decimal text into int or long values without throwing: null, empty or rejected text
 * returns the caller's default, and the OrZero variants pass 0 as that default.
 */
package com.baidu.homework.common.utils;

import android.text.TextUtils;

public class NumberParser {
    public static int parseIntOrZero(String str) {
        return parseInt(str, 0);
    }

    public static int parseInt(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static long parseLongOrZero(String str) {
        return parseLong(str, 0);
    }

    public static long parseLong(String str, long defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
