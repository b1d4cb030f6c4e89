/*
 * Single-method contract that turns one string into its decrypted form.
 */
package com.baidu.homework.common.net.jtm;

public interface JtmDecryptor {
    String decrypt(String str);
}
