/*
 * Gathers stateless helpers for hashing, signing, compressing, encrypting and serializing.
 * signParams builds a canonical string from sorted parameters and passes it to hmacSha1, which
 * renders the MAC through Base64Coder.encode; gzipCompress and aesEncrypt work on raw bytes alone,
 * and the two converters turn lists into arrays of positional JSON arrays. Caught errors are
 * printed rather than rethrown, so callers must check what comes back.
 */
package com.tencent.tendinsv.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.tencent.tendinsv.info.ClientInfo;
import com.tencent.tendinsv.info.RecordItem;

import org.json.JSONArray;

public class CryptoUtils {

    public static String md5(String plainText) {
        // Input that StringUtils.isEmpty rejects returns an empty string, the same value as when
        // MD5 is unavailable.
        if (StringUtils.isEmpty(plainText)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            byte data[] = md.digest(plainText.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                int temp = b & 0xFF;// 转换成整数
                String hexString = Integer.toHexString(temp);// 转成16进制
                // Zero-pads single hex digits so each of the 16 digest bytes yields two
                // characters, 32 in all; byte 0x0A becomes "0a" rather than "a".
                if (hexString.length() == 1) {
                    sb.append("0" + hexString);
                } else {
                    sb.append(hexString);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    private static String hmacSha1(String value, String secretKey) {
        String result = null;
        try {
            // 获得一个HmacSHA1格式的密钥
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1");
            // 获得 Mac（消息验证码）
            Mac mac = Mac.getInstance("HmacSHA1");
            // 用密钥初始化Mac
            mac.init(secretKeySpec);
            // 添加要签名的字符串
            byte[] valueBytes = value.getBytes("UTF-8");
            // The 20-byte HMAC-SHA1 output is six full groups plus two bytes, so the text is 28
            // characters ending in one '=' and never reaches the 15-group spacing; any exception
            // leaves result null.
            result = Base64Coder.encode(mac.doFinal(valueBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String signParams(Map<String, Object> paramsMap, String secretKey) {
        // Sorting keys in natural String order makes the signed text independent of map iteration
        // order.
        TreeSet<String> paramsSet = new TreeSet<String>(paramsMap.keySet());
        StringBuilder sb = new StringBuilder();
        for (String key : paramsSet) {
            if (!"sign".equals(key)) {
                // Key and value are joined with no separator and the "sign" entry is left out, so
                // {b=2, a=1, sign=x} yields "a1b2"; a null value appears as the text null.
                sb.append(key).append(paramsMap.get(key));
            }
        }
        return hmacSha1(sb.toString(), secretKey);
    }

    public static byte[] gzipCompress(String src) {
        byte[] result = null;
        if (StringUtils.isEmpty(src)) {
            return result;
        }
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(src.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzipOutputStream != null) {
                try {
                    // Closing the gzip stream writes the remaining compressed data and trailer
                    // into the buffer, so it must happen before toByteArray below; an empty input
                    // already returned null above.
                    gzipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static byte[] aesEncrypt(byte[] byte_input, String skey, String v) {

        byte[] byte_AES = null;

        try {
            // Key and IV come from getBytes() in the default charset; AES accepts only 16, 24 or
            // 32 key bytes and CBC needs a 16-byte IV, otherwise init throws and null is returned.
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aesCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(skey
                    .getBytes(), "AES"), new IvParameterSpec(v
                    .getBytes()));

            // PKCS5 padding adds 1 to 16 bytes, so both a 16-byte and a 20-byte input yield 32
            // bytes.
            byte_AES = aesCipher.doFinal(byte_input);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return byte_AES;
    }

    public static JSONArray recordsToJson(List<RecordItem> records) {
        JSONArray recordJsonArray = new JSONArray();
        for (int i = 0; i < records.size(); i++) {
            RecordItem item = records.get(i);
            // Field position is the only label in each inner array, so the order of these puts is
            // what readers of the output rely on.
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(item.recordId);
                jsonArray.put(item.appId);
                jsonArray.put(item.sdkVersion);
                jsonArray.put(item.deviceId);
                jsonArray.put(item.osVersion);
                jsonArray.put(item.brand);
                jsonArray.put(item.model);
                jsonArray.put(item.carrier);
                jsonArray.put(item.networkType);
                jsonArray.put(item.processName);
                jsonArray.put(item.method);
                jsonArray.put(item.requestType);
                jsonArray.put(item.statusCode);
                jsonArray.put(item.message);
                // Start time, end time and duration are added as their string forms rather than as
                // raw values.
                jsonArray.put(item.startTime + "");
                jsonArray.put(item.endTime + "");
                jsonArray.put(item.innerCode);
                jsonArray.put(item.innerDesc);
                jsonArray.put(item.simState);
                jsonArray.put(item.ipAddress);
                jsonArray.put(item.traceId);
                jsonArray.put(item.duration + "");
                jsonArray.put(item.extra);

                // Added only after every field succeeded, so a record whose put throws is dropped
                // entirely instead of appearing half filled.
                recordJsonArray.put(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return recordJsonArray;
    }

    public static JSONArray eventsToJson(List<ClientInfo> events) {
        JSONArray eventJsonArray = new JSONArray();
        for (int i = 0; i < events.size(); i++) {
            ClientInfo item = events.get(i);
            JSONArray jsonArray = new JSONArray();
            try {
                // Events use the same positional layout with nine fields; the timestamp goes in as
                // its raw value, unlike the record time fields.
                jsonArray.put(item.imsi);
                jsonArray.put(item.iccid);
                jsonArray.put(item.phoneNumber);
                jsonArray.put(item.networkType);
                jsonArray.put(item.carrier);
                jsonArray.put(item.type);
                jsonArray.put(item.ipAddress);
                jsonArray.put(item.deviceId);
                jsonArray.put(item.timestamp);

                eventJsonArray.put(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return eventJsonArray;
    }
}
