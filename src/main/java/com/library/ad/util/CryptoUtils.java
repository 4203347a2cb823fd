/*
 * String helpers for DES encryption with Base64 text output, the matching decryption, and an MD5
 * hex digest. encryptDes and decryptDes round-trip only with the same key and default charset.
 * Both wrap any failure in a RuntimeException instead of returning null.
 */
package com.library.ad.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUtils {

  /**
   * DES加密
   * @param data
   *            待加密字符串
   * @param key
   *            密钥
   * @return 加密后的字符串
   */
  public static String encryptDes(String data, String key) {
    try {
      SecureRandom sr = new SecureRandom();
      // DESKeySpec uses the first 8 bytes of the key's default-charset encoding and throws if
      // there are fewer, which surfaces as the RuntimeException below.
      DESKeySpec dks = new DESKeySpec(key.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey securekey = keyFactory.generateSecret(dks);
      // Plain "DES" leaves mode and padding to the provider's default, so both sides must use the
      // same provider to interoperate.
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
      // Base64.DEFAULT inserts line breaks, so the result can end with a newline; decryptDes
      // accepts that.
      return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.DEFAULT);
    } catch (Exception e) {
      throw new RuntimeException("加密错误，错误信息：", e);
    }
  }

  /**
   * DES解密
   * @param data
   *            待解密字符串
   * @param key
   *            密钥（长度应该与加密时的密钥一致）
   * @return 解密后的字符串
   */
  public static String decryptDes(String data, String key) {

    try {
      SecureRandom sr = new SecureRandom();
      DESKeySpec dks = new DESKeySpec(key.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey securekey = keyFactory.generateSecret(dks);
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
      // Plaintext bytes are decoded with the default charset, which matches data.getBytes() in
      // encryptDes only when both sides share it.
      return new String(cipher.doFinal(Base64.decode(data.getBytes(), Base64.DEFAULT)));
    } catch (Exception e) {
      throw new RuntimeException("解密错误，错误信息：", e);
    }
  }

  /**
   * MD5加密
   * @param src 源字符串
   * @return MD5加密后的字符串
   */
  public static String md5(String src) {

    String ret = null;
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(src.getBytes());
      byte[] b = md5.digest();
      StringBuffer buf = new StringBuffer("");
      int i;
      int offset;
      for (offset = 0; offset < b.length; ++offset) {
        // Java bytes are signed, so negatives are shifted into 0..255; for example, -1 becomes
        // 255, giving "ff".
        i = b[offset];
        if (i < 0) {
          i += 256;
        }
        // Pads single-digit values, so 10 becomes "0a" and the result is always 32 lowercase hex
        // characters.
        if (i < 16) {
          buf.append("0");
        }
        buf.append(Integer.toHexString(i));
      }
      ret = buf.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    // The result is null only if the MD5 algorithm is unavailable.
    return ret;
  }

}
