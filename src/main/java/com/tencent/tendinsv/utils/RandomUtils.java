/*
 * Makes per-request tokens from a random UUID with its four dashes removed, leaving 32 lowercase
 * hex characters.
 */
package com.tencent.tendinsv.utils;

import java.util.UUID;

public class RandomUtils {

    /**
     * A fresh random token (32 hex digits) for one request.
     */
    public static String createRandom() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
