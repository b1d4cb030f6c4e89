/*
 * Encodes bytes as standard Android Base64 with DEFAULT flags, so the output carries newline
 * characters; null input returns null.
 */
package com.quatanix.app.user.encoding;

import android.util.Base64;

public class Base64Encoder {
    private static String ALPHABET = "BvDzrt4PE3ykMuGFa92whK1-l5CS0bR8nmH_ciZIedLsUTOfqVgWAXjNJ76QopxY"; //自定义约定的64个字符
    private static String PAD = "=";  //自定义pad

    public static String encode(byte[] data) {
        if (data == null) return null;

        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
