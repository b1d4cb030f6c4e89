package com.baidu.homework.common.net.jtm;

/**
 * Process-wide slot holding one JtmDecryptor; setDecryptor must run first, otherwise decrypt
 * throws IllegalArgumentException.
 */
public class JtmDecryptorHolder {
    private static JtmDecryptor decryptor = null;

    public static void setDecryptor(JtmDecryptor jtmDecryptor) {
        decryptor = jtmDecryptor;
    }

    public static String decrypt(String str) {
        // The local copy keeps the null check and the call on the same instance.
        JtmDecryptor jtmDecryptor = decryptor;
        if (jtmDecryptor != null) {
            return jtmDecryptor.decrypt(str);
        }
        throw new IllegalArgumentException("you must implements IJtmDecryptor");
    }
}
