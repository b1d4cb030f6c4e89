/*
 * Packs a caller-given URL and JSON body into the inherited request fields, with String.class and
 * method value 1, and exposes no parameters.
 */
package com.baidu.homework.common.net;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个简单的输入封装，由调用方直接提供URL和JSON请求体。
 */
class RawStringInput extends InputBase {
    @Override
    public Map<String, Object> getParams() {
        // A new empty map on each call, so nothing goes out as parameters; the data is the JSON
        // body.
        return new HashMap<String, Object>();
    }

    private RawStringInput(String url, String jsonBody) {
        __aClass = String.class;
        __method = 1;
        __url = url;
        __jsonBody = jsonBody;
    }

    @Override
    public String toString() {
        return "" + __url;
    }

    public static RawStringInput create(String url, String jsonBody) {
        return new RawStringInput(url, jsonBody);
    }
}
