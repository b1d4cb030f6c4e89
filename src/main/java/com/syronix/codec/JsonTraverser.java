/*
 * Feeds each top-level JSONObject entry whose key and string value are both non-empty to a
 * StepListener, and a null object produces no calls.
 */
package com.syronix.codec;

import com.baidu.homework.common.utils.TextUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonTraverser {

    public interface StepListener {
        void onStep(String key, String value);
    }

    public static void forEachEntry(JSONObject json, StepListener listener) {
        if (json == null) return;

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers, booleans and nested objects into text.
            String value = json.optString(key);
            if (!TextUtil.isEmpty(key) && !TextUtil.isEmpty(value)) {
                listener.onStep(key, value);
            }
        }
    }
}
