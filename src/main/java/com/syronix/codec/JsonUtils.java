/*
 * Gson wrappers that swallow every Throwable: fromJson2 falls back to null and toJson2 falls back
 * to an empty string.
 */
package com.syronix.codec;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

    public static <T> T fromJson2(String json, Type type) {
        T result = null;
        // A null type, or a null or empty input, returns null without creating a Gson instance.
        if (type != null && json != null && json.length() != 0) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(json, type);
            } catch (Throwable ignored) { }
        }
        return result;
    }

    public static String toJson2(Object target) {
        // A null target yields an empty string here rather than Gson's "null" text.
        String result = "";
        if (target == null) {
            return result;
        }
        try {
            Gson gson = new Gson();
            result = gson.toJson(target);
        } catch (Throwable ignored) { }
        return result;
    }
}
