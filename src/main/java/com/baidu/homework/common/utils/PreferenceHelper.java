/*
 * Stores typed values in SharedPreferences keyed by enum constants. The constant must implement
 * NameSpaced: its namespace picks the file "com.baidu.homework.Preference." plus namespace, and
 * its name() is the key within that file. Getters also cast the constant to DefaultedPreference
 * and, when the key is absent, fall back to its default, then to zero, false or null. All writes
 * go through apply, so they return before the value reaches disk.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.collection.ArrayMap;

import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.net.jtm.JtmHelper;

public class PreferenceHelper {
    /**
     * Holds one SharedPreferences per namespace, filled lazily by getPreferences and only read or
     * written under the class lock there.
     */
    private static ArrayMap<String, SharedPreferences> preferencesCache = new ArrayMap<>();

    public interface DefaultedPreference extends NameSpaced {
        Object getDefaultValue();
    }

    public interface NameSpaced {
        String getNameSpace();
    }

    private static <T extends NameSpaced> SharedPreferences getPreferences(T pre) {
        String nameSpace = pre.getNameSpace();
        // The lock covers the lookup and the put together, so two threads asking for a new
        // namespace still share one cached instance.
        synchronized (PreferenceHelper.class) {
            SharedPreferences sharedPreferences = preferencesCache.get(nameSpace);
            if (sharedPreferences == null) {
                if (preferencesCache.get(nameSpace) == null) {
                    sharedPreferences = AppFlags.getContext().getSharedPreferences("com.baidu.homework.Preference." + nameSpace, 0);
                    preferencesCache.put(nameSpace, sharedPreferences);
                } else {
                    sharedPreferences = preferencesCache.get(nameSpace);
                }
            }
            return sharedPreferences;
        }
    }

    /**
     * Prefixes the name with "out.", so a name "x" opens file
     * "com.baidu.homework.Preference.out.x". That file shares the cache with the enum-based
     * namespaces.
     */
    public static SharedPreferences getPreferencesByName(final String name) {
        return getPreferences(new NameSpaced() {
            @Override
            public String getNameSpace() {
                return "out." + name;
            }
        });
    }

    /**
     * Only obtains the SharedPreferences through the given context and discards it; nothing is
     * added to preferencesCache, and a null namespace or context does nothing.
     */
    public static void openPreferences(Context context, NameSpaced pre) {
        String nameSpace = pre.getNameSpace();
        if (nameSpace != null) {
            openPreferencesByName(context, nameSpace);
        }
    }

    public static void openPreferencesByName(Context context, String nameSpace) {
        if (context != null) {
            context.getSharedPreferences("com.baidu.homework.Preference." + nameSpace, 0);
        }
    }

    public static <T extends Enum<T>> String getKeyName(T t) {
        return t.name();
    }

    public static <T extends Enum<T>> Long getLong(T t) {
        String name;
        Long valueOf;
        SharedPreferences p = getPreferences((NameSpaced) t);
        name = getKeyName(t);
        // The stored value wins only when the key exists. Otherwise the default from
        // DefaultedPreference must be a Long, or the cast throws ClassCastException. A constant
        // that does not implement DefaultedPreference also throws here, but only when the key is
        // missing.
        if (p.contains(name)) {
            valueOf = Long.valueOf(p.getLong(name, 0));
        } else {
            Object obj = ((DefaultedPreference) t).getDefaultValue();
            if (obj != null) {
                valueOf = (Long) obj;
            } else {
                valueOf = Long.valueOf(0);
            }
        }
        return valueOf;
    }

    public static synchronized <T extends Enum<T>> void putLong(T t, long val) {
        // The cast assumes the enum implements NameSpaced; otherwise ClassCastException is thrown
        // before anything is written.
        Editor editor = getPreferences((NameSpaced) t).edit();
        editor.putLong(getKeyName(t), val);
        editor.apply();
    }

    public static <T extends Enum<T>> int getInt(T t) {
        String name;
        Integer valueOf;
        SharedPreferences p = getPreferences((NameSpaced) t);
        name = getKeyName(t);
        if (p.contains(name)) {
            valueOf = Integer.valueOf(p.getInt(name, 0));
        } else {
            // Same lookup as getLong, but the default must be an Integer; a Long default would
            // throw.
            Object obj = ((DefaultedPreference) t).getDefaultValue();
            if (obj != null) {
                valueOf = (Integer) obj;
            } else {
                valueOf = Integer.valueOf(0);
            }
        }
        return valueOf.intValue();
    }

    public static synchronized <T extends Enum<T>> void putInt(T t, int val) {
        Editor editor = getPreferences((NameSpaced) t).edit();
        editor.putInt(getKeyName(t), val);
        editor.apply();
    }

    public static <T extends Enum<T>> String getString(T t) {
        String str = null;
        SharedPreferences p = getPreferences((NameSpaced) t);
        String name = getKeyName(t);
        if (p.contains(name)) {
            // Unlike the number getters, a missing key with a null default returns null rather
            // than a zero-like value.
            str = p.getString(name, null);
        } else {
            Object obj = ((DefaultedPreference) t).getDefaultValue();
            if (obj != null) {
                str = (String) obj;
            }
        }
        return str;
    }

    public static synchronized <T extends Enum<T>> void putString(T t, String val) {
        Editor editor = getPreferences((NameSpaced) t).edit();
        editor.putString(getKeyName(t), val);
        editor.apply();
    }

    public static <T extends Enum<T>> boolean getBoolean(T t) {
        String name;
        SharedPreferences p = getPreferences((NameSpaced) t);
        name = getKeyName(t);
        Boolean r;
        if (p.contains(name)) {
            r = Boolean.valueOf(p.getBoolean(name, false));
        } else {
            Object obj = ((DefaultedPreference) t).getDefaultValue();
            if (obj != null) {
                // The default must be a Boolean, or this cast throws.
                r = (Boolean) obj;
            } else {
                r = Boolean.valueOf(false);
            }
        }
        return r.booleanValue();
    }

    public static <T extends Enum<T>> void putBoolean(T t, boolean val) {
        Editor editor = getPreferences((NameSpaced) t).edit();
        editor.putBoolean(getKeyName(t), val);
        editor.apply();
    }

    public static <T extends Enum<T>> void setBoolean(T t, boolean val) {
        putBoolean(t, val);
    }

    /**
     * A null value removes the key. Otherwise the object is stored as the JSON string from
     * JtmHelper under the constant's name, so getString returns that JSON.
     */
    public static <T extends Enum<T>> void putObject(T t, Object val) {
        SharedPreferences p = getPreferences((NameSpaced) t);
        if (val == null) {
            remove(t);
            return;
        }
        String json = JtmHelper.toJson(val);
        String name = getKeyName(t);
        Editor editor = p.edit();
        editor.putString(name, json);
        editor.apply();
    }

    public static <T extends Enum<T>> void remove(T t) {
        SharedPreferences v = getPreferences((NameSpaced) t);
        String value = getKeyName(t);
        Editor editor = v.edit();
        editor.remove(value);
        editor.apply();
    }
}
