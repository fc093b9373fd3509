/*
 * Stateless helper. Each call builds a new Cipher from the constant key, encrypts the UTF-8 bytes
 * of the text and returns the result as Base64.
 */
package com.oa8000.base.okhttp;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求数据的AES加密（AES/ECB/PKCS5Padding，结果为Base64）
 */
public class Aes {

    private static final String KEY = "Qm3vT8rX1cN6bH2k";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密，失败时返回null
     */
    public static String aesEncrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            // NO_WRAP keeps the output on a single line. Any failure, including a null content, is
            // caught and yields null.
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
