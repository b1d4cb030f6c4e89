/*
 * String helpers: UTF-8 form encoding, an emptiness test and an ASCII-digit test.
 */
package com.baidu.homework.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {

    /**
     * UTF-8 form encoding; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Spaces become + and reserved characters become %XX, so "a b&c" becomes "a+b%26c";
            // every Java platform must support UTF-8.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for a non-empty run of ASCII digits only.
     */
    public static boolean isNumeric(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Signs and decimal points fail, so "-1" and "1.5" are false while "007" is true.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
