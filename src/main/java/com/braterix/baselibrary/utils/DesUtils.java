/*
 * Decrypts Base64 text with DES in ECB mode and PKCS5 padding, using a key built from a string's
 * default-charset bytes. One decrypt overload takes a prebuilt key; the other derives one through
 * getKey on every call. Every failure is swallowed and returned as null.
 */
package com.braterix.baselibrary.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES算法
 */
public class DesUtils {

    //获取密钥
    public static Key getKey(String keyRule) {
        try {
            // DESKeySpec reads the first 8 bytes; shorter input throws and returns null.
            DESKeySpec keySpec = new DESKeySpec(keyRule.getBytes());
            return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        } catch (Exception e) {
            return null;
        }
    }

    //解密
    public static String decrypt(Key key, String encryptData) {
        try {
            byte[] decryptByte = Base64.decode(encryptData, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedData = cipher.doFinal(decryptByte);
            // The plaintext bytes are decoded with the platform default charset.
            return new String(decryptedData);
        } catch (Exception e) {
            return null;
        }
    }

    //解密data
    public static String decrypt(String encryptKey, String encryptData) {
        try {
            byte[] decryptByte = Base64.decode(encryptData, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // A null key from getKey makes init throw, giving null.
            cipher.init(Cipher.DECRYPT_MODE, getKey(encryptKey));
            byte[] decryptedData = cipher.doFinal(decryptByte);
            return new String(decryptedData);
        } catch (Exception e) {
            return null;
        }
    }
}
