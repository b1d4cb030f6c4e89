/*
 * Builds an RSA public key from Base64 X.509 text or from a PEM-style stream, and decrypts data
 * with such a key. Key-loading failures are rethrown as plain Exceptions whose messages come from
 * string resources. Decryption failures surface only as a null result.
 */
package com.baidu.homework.common.utils;

import android.util.Base64;

import com.dradenor.lib.R;
import com.dradenor.resource.ResourceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtils {
    private static String algorithm = "RSA";

    public static byte[] rsaDecrypt(byte[] data, PublicKey privateKey) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            // Mode 2 is Cipher.DECRYPT_MODE, applied with the given PublicKey. Any exception, such
            // as bad padding or a mismatched key, is swallowed and null is returned.
            cipher.init(2, privateKey);
            result = cipher.doFinal(data);
        } catch (Exception e) {
        }
        return result;
    }

    public static PublicKey loadPublicKey(String pubKeyText) throws Exception {
        try {
            // Base64 flag 2 is NO_WRAP, and the decoded bytes must form an X.509 key spec. A null
            // text surfaces as the NullPointerException mapped below.
            return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(Base64.decode(pubKeyText, 2)));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(ResourceHelper.getString(R.string.common_none_arithmetic));
        } catch (InvalidKeySpecException e) {
            throw new Exception(ResourceHelper.getString(R.string.common_pub_key_illegal));
        } catch (NullPointerException e) {
            throw new Exception(ResourceHelper.getString(R.string.common_pub_key_data_empty));
        }
    }

    // Joins the key lines, skipping the "-----" header and footer lines.
    private static String readKeyText(InputStream is) throws IOException {
        String readLine;
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        while (true) {
            readLine = br.readLine();
            if (readLine == null) {
                break;
            } else if (readLine.charAt(0) != '-') {
                sb.append(readLine);
                sb.append('\r');
            }
        }
        return sb.toString();
    }

    /**
     * A null stream fails inside readKeyText with a NullPointerException, reported as the
     * empty-stream message; read errors give the stream-error message. The stream is left open.
     */
    public static PublicKey loadPublicKey(InputStream pubKeyInputStream) throws Exception {
        PublicKey publicKey = null;
        try {
            publicKey = loadPublicKey(readKeyText(pubKeyInputStream));
        } catch (IOException e) {
            throw new Exception(ResourceHelper.getString(R.string.common_pub_key_stream_error));
        } catch (NullPointerException e) {
            throw new Exception(ResourceHelper.getString(R.string.common_pub_key_stream_empty));
        }
        return publicKey;
    }
}
