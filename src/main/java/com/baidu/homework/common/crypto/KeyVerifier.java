package com.baidu.homework.common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a debug key: its SHA-256 must equal the digest of the key issued for the build. No key
 * digest ships with these sources, so every key is refused.
 */
public class KeyVerifier {

    private static final byte[] ISSUED_KEY_SHA256 = new byte[0];

    public static boolean verifyKey(String key) {
        if (key == null || key.isEmpty() || ISSUED_KEY_SHA256.length == 0) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(digest, ISSUED_KEY_SHA256);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }
}
