/*
 * Sorts the device's system build into a fixed set of vendor types and caches the answer for the
 * life of the process. getOsType first checks build-specific system properties through
 * getSystemProperty, which runs the getprop command, and only then falls back to matching
 * Build.MANUFACTURER.
 */
package com.syronix.appfactory.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OsTypeUtil {

    /**
     * Volatile so a value written by one thread is visible to others. Two threads calling at first
     * use may both run the detection.
     */
    private static volatile OsType cachedOsType;

    public enum OsType {
        OTHER,
        MIUI, EMUI, OPPO, VIVO, SAMSUNG, LENOVO, MEIZU
    }

    /**
     * The property checks come first and win: a device whose property is set is classified by it,
     * whatever its manufacturer string says. Manufacturer matching lowercases the string and looks
     * for a substring, so any name containing a listed word counts. An empty or unrecognized
     * manufacturer gives OTHER.
     */
    public static OsType getOsType() {
        if (cachedOsType == null) {
            // 小米
            String value = getSystemProperty("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(value)) cachedOsType = OsType.MIUI;
            // 华为
            else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui")) || !TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level"))) {
                cachedOsType = OsType.EMUI;
            }
            // 按厂商区分
            else {
                String value2 = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(value2)) {
                    if (value2.toLowerCase().contains("oppo")) {
                        cachedOsType = OsType.OPPO;
                    } else if (value2.toLowerCase().contains("vivo")) {
                        cachedOsType = OsType.VIVO;
                    } else if (value2.toLowerCase().contains("samsung")) {
                        cachedOsType = OsType.SAMSUNG;
                    } else if (value2.toLowerCase().contains("lenovo")) {
                        cachedOsType = OsType.LENOVO;
                    } else if (value2.toLowerCase().contains("meizu")) {
                        cachedOsType = OsType.MEIZU;
                    } else {
                        cachedOsType = OsType.OTHER;
                    }
                } else {
                    cachedOsType = OsType.OTHER;
                }

            }
        }
        return cachedOsType;
    }

    /**
     * Starts getprop in a child process and returns the first line it prints, or null if the
     * process cannot be started or read. Callers use TextUtils.isEmpty, which treats a null or
     * empty line as an unset property.
     */
    public static String getSystemProperty(String propName) {
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line;
            line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
