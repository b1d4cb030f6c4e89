package com.baidu.homework.common.net.jtm;

import com.google.jtm.e;

@Deprecated
public class JtmHelper {

    private static e getGson() {
        return JtmGsonProvider.getGson();
    }

    /**
     * Returns null for a null class or when parsing throws, so callers cannot tell bad JSON from a
     * JSON null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (classOfT == null) {
            return null;
        }
        try {
            return getGson().a(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return getGson().a(value);
    }

}
