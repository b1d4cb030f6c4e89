/*
 * Forwards the null-or-zero-length check to UrlEncoder.isEmpty.
 */
package com.baidu.homework.common.utils;

public class TextUtil {
    public static boolean isEmpty(String text) {
        return UrlEncoder.isEmpty(text);
    }
}
