/*
 * Turns Base64 text into a Bitmap and strips a header that ends in a comma, such as a data URI
 * prefix, before decoding. Both helpers return null or an empty string on empty input and never
 * throw.
 */
package com.syronix.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class Base64Utils {

    public static Bitmap decodeBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }

        try {
            byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            // Bad Base64 input and undecodable image bytes both end here as null, the same result
            // as empty input.
            return null;
        }
    }

    // Returns the part after the first comma, e.g. the payload of a data URI
    public static String afterComma(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        // Splits on every comma, so "a,b,c" yields "b" and text without a comma comes back
        // unchanged; "a," also comes back whole, because split drops the trailing empty piece.
        String[] split = base64.split(",");
        if (split.length > 1) {
            return split[1];
        }
        return base64;
    }
}
