/*
 * Static helpers that read and write one private SharedPreferences file named sp_router, fetched
 * from the app-wide context on every call. Writes use apply(), so they reach memory at once and
 * disk asynchronously. Objects are stored as JSON strings through JsonUtils and parsed back with
 * either a Class or a generic Type.
 */
package com.syronix.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syronix.export.AppContextHolder;
import com.dradenor.json.JsonUtils;

import java.lang.reflect.Type;

public class SPUtils {

    /**
     * Opening the file early lets Android start loading it from disk, so later getters are less
     * likely to wait on that load.
     */
    public static void preLoad() {
        AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key yields an empty string rather than null.
        return AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveString(String key, String cookie) {
        AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE).edit().putString(key, cookie).apply();
    }

    public static int getInt(String key) {
        // A missing key yields -1, so callers cannot tell an absent key from a stored -1.
        return AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static void saveInt(String key, int value) {
        AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    /**
     * The second argument is the default returned when the key is absent.
     */
    public static boolean getBoolean(String key, boolean value) {
        return AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE).getBoolean(key, value);
    }

    /**
     * A null object writes nothing, leaving any earlier value under the key in place.
     */
    public static void setObject(String key, Object object) {
        SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
        if (object != null) {
            sharedPreferences.edit().putString(key, JsonUtils.toJson(object)).apply();
        }
    }

    /**
     * Unlike the Type overload, an absent key passes a null string straight to JsonUtils.fromJson.
     */
    public static <E> E getObject(String key, Class<E> type) {
        SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
        String gson = sharedPreferences.getString(key, null);
        return JsonUtils.fromJson(gson, type);
    }

    /**
     * For generic targets such as a list type; an absent or empty stored string returns null
     * without parsing.
     */
    public static <E> E getObject(String key, Type type) {
        SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
        String gson = sharedPreferences.getString(key, null);
        if (TextUtils.isEmpty(gson)) {
            return null;
        }
        return JsonUtils.fromJson(gson, type);
    }
}
