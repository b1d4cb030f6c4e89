/*
 * Computes MD5 digests of a string or byte array and renders them as 32-character lowercase hex;
 * the string overload encodes its text and delegates to the byte overload.
 */
package com.dradenor.adid;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

  /**
   * MD5算法实现，返回32位小写16进制字符串
   */
  public static String md5(String text) {
    // Encoding uses the platform default charset, so the bytes hashed depend on it.
    return md5(text.getBytes());
  }

  public static String md5(byte[] data) {
    StringBuilder sb = new StringBuilder();
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] bs = md.digest(data);
      for(byte b: bs) {
        // 255 & b  : 将字节转为无符号的整数
        // 0x100 | (255 & b): 将第 9 位置为 1，得到 9 位二进制数字
        // Integer.toHexString： 转为16进制,范围为100-1ff
        // .substring(1): 去掉最高位，取后两位
        // 这样每个字节都输出两位16进制，不足两位时以0补齐
        sb.append(Integer.toHexString(0x100 | (255 & b)).substring(1));
      }
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
    return sb.toString();
  }

}
