/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, turning ciphertext into
 * Base64 text. The key is the UTF-8 bytes of the given string, so it must encode to 16, 24 or 32
 * bytes. Encrypt reports any failure by returning null, while decrypt lets exceptions reach the
 * caller.
 */
package com.oa8000.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密（AES/ECB/PKCS5Padding，密文为Base64），用于本地保存的密码
 */
public class AESUtils3 {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密，失败时返回null
     *
     * @param content 明文
     * @param key     16位密钥
     */
    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A key whose UTF-8 length is not a valid AES size makes init throw, which here turns
            // into a null result.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            // NO_WRAP keeps the Base64 text on a single line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密
     *
     * @param content 密文
     * @param key     16位密钥
     * @throws Exception 不是用该密钥加密的内容
     */
    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // Base64.DEFAULT decoding accepts the NO_WRAP output of encrypt; a wrong key usually fails
        // padding checks in doFinal and throws.
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
    }
}
