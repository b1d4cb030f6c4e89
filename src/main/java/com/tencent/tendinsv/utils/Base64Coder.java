/*
 * Converts between bytes and the standard 64-character text form with '=' padding. encode maps
 * each 3-byte group to four ALPHABET characters and adds a space after each 15 groups. decode
 * skips characters at or below the space, rebuilds up to three bytes from each 4-character group
 * via decodeChar, and stops at padding, so the spaces encode inserts never break a round trip.
 */
package com.tencent.tendinsv.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is a Base64 encoder/decoder.
 */
public class Base64Coder {

    /**
     * The index is the 6-bit value, and decodeChar inverts this order: 'A' is 0, 'a' is 26, '0' is
     * 52, '+' is 62, '/' is 63.
     */
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Translates the specified character, which is assumed to be in the "Base 64 Alphabet" into its
     * equivalent 6-bit positive integer.
     *
     * @return integer in range [0,63]
     * @throws RuntimeException If the character is not in the "Base 64 Alphabet".
     */
    private static int decodeChar(char c) {
        if ((c >= 'A') && (c <= 'Z')) {
            // Subtracting the code of 'A' gives 0..25; the later branches add offsets, so 'z'
            // gives 122-97+26 = 51 and '9' gives 57-48+52 = 61.
            return c - 65;
        }
        if ((c >= 'a') && (c <= 'z')) {
            return c - 97 + 26;
        }
        if ((c >= '0') && (c <= '9')) {
            return c - 48 + 26 + 26;
        }
        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            // Padding decodes to zero bits so a padded group still forms a block; decodeToStream
            // then stops writing when it sees the '='.
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * Encodes the specified byte array as a character string
     */
    public static String encode(byte[] binaryData) {

        // An empty array skips the loop and both tail cases and yields an empty string.
        int binaryDataLength = binaryData.length;
        StringBuffer encodedContent = new StringBuffer(binaryData.length * 3 / 2);

        int binaryBlockCount = 0;
        int i = 0;
        // Handles whole 3-byte groups only; afterwards i equals the length, length-1 or length-2,
        // which picks the tail case below.
        for (; i <= binaryDataLength - 3; i += 3) {
            int block = (binaryData[i] & 0xff) << 16 |
                    (binaryData[i + 1] & 0xff) << 8 |
                    (binaryData[i + 2] & 0xff);

            encodedContent.append(ALPHABET[(block >> 18) & 63]);
            encodedContent.append(ALPHABET[(block >> 12) & 63]);
            encodedContent.append(ALPHABET[(block >> 6) & 63]);
            encodedContent.append(ALPHABET[block & 63]);

            binaryBlockCount++;
            // a space after every 15 blocks
            if (binaryBlockCount > 14) {
                encodedContent.append(" ");
                binaryBlockCount = 0;
            }
        }

        if (i == binaryDataLength - 2) {
            // Two leftover bytes give three characters plus one '='; bytes 65,66 give block
            // 4276736, indices 16, 20, 8, i.e. "QUI=".
            int block = (binaryData[0 + binaryDataLength - 2] & 0xff) << 16 |
                    (binaryData[0 + binaryDataLength - 1] & 0xff) << 8;
            encodedContent.append(ALPHABET[(block >> 18) & 63]);
            encodedContent.append(ALPHABET[(block >> 12) & 63]);
            encodedContent.append(ALPHABET[(block >> 6) & 63]);
            encodedContent.append("=");

        } else if (i == binaryDataLength - 1) {
            // One leftover byte gives two characters plus "=="; byte 65 gives block 4259840,
            // indices 16 and 16, i.e. "QQ==".
            int block = (binaryData[0 + binaryDataLength - 1] & 0xff) << 16;
            encodedContent.append(ALPHABET[(block >> 18) & 63]);
            encodedContent.append(ALPHABET[(block >> 12) & 63]);
            encodedContent.append("==");
        }

        return encodedContent.toString();
    }

    private static void decodeToStream(String encodeContent, OutputStream binaryData) throws IOException {
        int encodeContentLength = encodeContent.length();
        for (int index = 0; index < encodeContentLength; ) {
            // Whitespace is skipped only between groups; each group must then supply four alphabet
            // characters, since decodeChar throws on any other character.
            if ((index < encodeContentLength) && (encodeContent.charAt(index) <= ' ')) {
                index++;
                continue;
            }
            if (index == encodeContentLength) {
                break;
            }

            // 24 bit.
            int block = (decodeChar(encodeContent.charAt(index++)) << 18) +
                    (decodeChar(encodeContent.charAt(index++)) << 12) +
                    (decodeChar(encodeContent.charAt(index++)) << 6) +
                    (decodeChar(encodeContent.charAt(index++)));

            int value = (block >> 16) & 255;
            binaryData.write((value));
            // A '=' in third position means the group held one byte, as "QQ==" gives only 65; a
            // '=' in fourth position means two. Either ends decoding, so text after the first
            // padded group is ignored.
            if (encodeContent.charAt(index - 2) == '=') {
                break;
            }
            value = (block >> 8) & 255;
            binaryData.write((value));
            if (encodeContent.charAt(index - 1) == '=') {
                break;
            }
            value = block & 255;
            binaryData.write((value));
        }
    }

    /**
     * Decodes the specified Base64-encoded String into a byte array.
     *
     * @param encodeContent A Base64-encoded String.
     * @return A byte array containing the binary data decoded from the provided Base64-encoded
     * String.
     */
    public static byte[] decode(String encodeContent) {
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            decodeToStream(encodeContent, outputStream);
            return outputStream.toByteArray();
        } catch (IOException e) {
            // The checked IOException becomes an unchecked one with no message or cause; a
            // RuntimeException from decodeChar is not caught here and reaches the caller as is.
            throw new RuntimeException();
        } finally {
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
