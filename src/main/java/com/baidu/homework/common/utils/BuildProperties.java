/*
 * Reads two build properties once, when the class is first loaded, and keeps them lowercased in
 * static fields for other code in the package. Before API 26 the static block loads the system
 * build.prop into a Properties object. Each key is taken from there first, and otherwise read
 * through reflection on SystemProperties.get. Any failure is printed and leaves a field null.
 */
package com.baidu.homework.common.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

class BuildProperties {
    static String miuiVersionName;
    static String buildDisplayId;

    private static String getSystemProperty(Properties props, Method method, String key) {
        String value = props.getProperty(key);
        if (value == null) {
            try {
                value = (String) method.invoke(null, new Object[]{key});
            } catch (Exception e) {
            }
        }
        // Null passes through unchanged when neither source had the key or the reflective call
        // threw.
        return value != null ? value.toLowerCase() : value;
    }

    // Reads build.prop on older systems; missing keys fall back to android.os.SystemProperties.
    static {
        Properties props = new Properties();
        if (Build.VERSION.SDK_INT < 26) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                props.load(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(inputStream);
            }
        }
        try {
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[]{String.class});
            miuiVersionName = getSystemProperty(props, getMethod, "ro.miui.ui.version.name");
            buildDisplayId = getSystemProperty(props, getMethod, "ro.build.display.id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
