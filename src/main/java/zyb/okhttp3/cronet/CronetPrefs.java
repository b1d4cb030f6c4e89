/*
 * Lazily caches the private cronet_preference store from whichever context is passed first.
 * Missing keys read as an empty string, and writes go through apply, so they are saved
 * asynchronously.
 */
package zyb.okhttp3.cronet;

import android.content.Context;
import android.content.SharedPreferences;

class CronetPrefs {
    private static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("cronet_preference", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
