/*
 * Parses a JSON array into a List of an element class given at run time.
 */
package com.baidu.homework.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {
    /**
     * A JSON array of itemClass; null when the text is empty or not such an array.
     */
    public static <T> List<T> parseList(String json, Class<T> itemClass) {
        // getParameterized builds List<itemClass> at run time, since an erased Class alone cannot
        // carry the element type.
        return com.syronix.codec.JsonUtils.fromJson2(json, TypeToken.getParameterized(List.class, itemClass).getType());
    }
}
