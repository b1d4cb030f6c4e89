/*
 * Supplies the package name and a fingerprint of the signing certificate, as the init request
 * sends them.
 */
package com.tencent.tendinsv.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * The app's identity as the init request sends it.
 */
public class AppInfoUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * MD5 (hex) of the app's signing certificate; "" when it can't be read.
     */
    public static String getPackageSign(Context context) {
        try {
            // GET_SIGNATURES yields the signing certificates, and only the first is hashed, so any
            // further certificates do not change the value.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray())) {
                // Each byte becomes two lowercase hex digits with the leading zero kept, so the
                // result is always 32 characters; byte 0x0a gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
