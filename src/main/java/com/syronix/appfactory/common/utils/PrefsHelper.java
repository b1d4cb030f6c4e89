/*
 * Wraps one private SharedPreferences file. It writes values synchronously, choosing the setter by
 * runtime type, and reads strings, ints and booleans with caller-supplied defaults.
 */
package com.syronix.appfactory.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsHelper {
    private SharedPreferences prefs;

    public PrefsHelper(Context context, String preferenceName) {
        this.prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Chooses the typed setter from the value's class. Anything that is not a String, Boolean,
     * Float or Integer is cast to Long, so any other type throws ClassCastException. A null or
     * empty string writes nothing, but the commit still runs and its result is returned.
     */
    public boolean putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            if (!TextUtils.isEmpty((CharSequence) value)) {
                editor.putString(key, (String) value);
            }
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putLong(key, (Long) value);
        }
        // commit writes before returning, so the boolean tells whether the write succeeded.
        return editor.commit(); // And make it synchronous
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key, Integer def) {
        return prefs.getInt(key, def);
    }

    public boolean getBoolean(String key, Boolean def) {
        return prefs.getBoolean(key, def);
    }

}
