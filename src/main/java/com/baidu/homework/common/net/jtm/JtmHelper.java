/*
 * Static JSON helpers over the shared JtmGsonProvider Gson; fromJson returns null for a null class
 * or on any exception, while toJson lets exceptions propagate.
 */
package com.baidu.homework.common.net.jtm;

import com.google.gson.Gson;

@Deprecated
public class JtmHelper {

    private static Gson getGson() {
        return JtmGsonProvider.getGson();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (classOfT == null) {
            return null;
        }
        try {
            return getGson().fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return getGson().toJson(value);
    }

}
