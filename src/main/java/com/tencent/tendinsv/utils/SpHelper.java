/*
 * A typed wrapper over one private SharedPreferences file. Every put and get opens the same named
 * store from the given Context. Writes go through apply, and reads return the caller's default
 * when the key is absent.
 */
package com.tencent.tendinsv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings (init answer, switches, timeouts); a key keeps one type.
 */
public class SpHelper {
    /**
     * Name of the store file. Changing it leaves every value saved under the old name unreachable.
     */
    private static final String NAME = "tendinsv_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply makes the new value visible to gets in this process at once and queues the disk
        // write, without reporting a write failure.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        // Reading a key that was stored with another type throws ClassCastException, which is why
        // each key keeps one type.
        return prefs(context).getLong(key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
