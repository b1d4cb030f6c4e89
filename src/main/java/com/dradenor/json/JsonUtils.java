/*
 * Maps toJson and fromJson onto the codec parent's toJson2 and fromJson2; the Type argument lets
 * generic types be read back.
 */
package com.dradenor.json;

import java.lang.reflect.Type;

/**
 * The codec JsonUtils under the names the router and event code use.
 */
public class JsonUtils extends com.syronix.codec.JsonUtils {

    public static String toJson(Object target) {
        return toJson2(target);
    }

    public static <E> E fromJson(String json, Type type) {
        return fromJson2(json, type);
    }
}
