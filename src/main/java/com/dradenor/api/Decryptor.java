/*
 * Keeps one instance whose public key is parsed from the asset on the first decrypt and then
 * reused.
 */
package com.dradenor.api;

import android.util.Base64;

import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.utils.RsaUtils;

import java.io.InputStream;
import java.security.PublicKey;

/**
 * Opens values the server encrypts with its private key (e.g. the bound phone number): the text
 * is Base64, decrypted with the public key shipped in assets/rsa_public_key.pem.
 */
public class Decryptor {
    private static final Decryptor instance = new Decryptor();
    private PublicKey publicKey;

    public static Decryptor getInstance() {
        return instance;
    }

    /**
     * Throws when the text is not Base64; gives null when it does not decrypt with the key.
     */
    public byte[] decrypt(byte[] cipherText) throws Exception {
        return RsaUtils.rsaDecrypt(Base64.decode(cipherText, Base64.NO_WRAP), key());
    }

    /**
     * Synchronized so the asset is parsed only once. If loading throws, the key stays null and the
     * next call tries again. The asset is opened through the base AppFlags context, which must be
     * set before the first decrypt.
     */
    private synchronized PublicKey key() throws Exception {
        if (publicKey == null) {
            try (InputStream in = AppFlags.getContext().getAssets().open("rsa_public_key.pem")) {
                publicKey = RsaUtils.loadPublicKey(in);
            }
        }
        return publicKey;
    }
}
