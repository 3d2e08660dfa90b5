/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding and carries ciphertext as single-line
 * Base64. Both directions build the key through getSecretKey, which pads or cuts the key text to
 * 16 characters, so the same key string always yields the same key. Errors never reach the caller:
 * they are logged and the method returns null.
 */
package cn.cyrono.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {
    public static final int SECRET_KEY_LENGTH = 16;

    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    private static final String TAG = "AESEncrypt --> ";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";
    private static final String DEFAULT_VALUE = "0";

    // 加密方法
    public static String encrypt(String src, String key) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(key));
            // Plaintext is encoded as UTF-8, matching the UTF-8 decoding in decrypt.
            byte[] encrypted = cipher.doFinal(src.getBytes(CHARSET_UTF8));
            return base64Encode(encrypted);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    // 解密方法
    public static String decrypt(String src, String key) {
        try {
            byte[] raw = base64Decode(src);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(key));
            byte[] decrypted = cipher.doFinal(raw);
            return new String(decrypted, CHARSET_UTF8);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    // 获取指定密钥长度的SecretKeySpec对象
    public static SecretKeySpec getSecretKey(String key) {
        // Example: "abc" becomes "abc" followed by thirteen "0" characters, and a 20-character key
        // keeps its first 16. The length counts chars, so non-ASCII text gives more than 16 UTF-8
        // bytes, and a byte count other than 16, 24 or 32 makes cipher.init throw.
        String secretKey = toMakeKey(key, SECRET_KEY_LENGTH, DEFAULT_VALUE);
        return new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
    }


    // 将密钥字符串调整到指定长度
    private static String toMakeKey(String key, int length, String charAppend) {
        int strLen = key.length();
        if (strLen < length) {
            StringBuilder builder = new StringBuilder();
            builder.append(key);
            for (int i = 0; i < length - strLen; i++) {
                builder.append(charAppend);
            }
            return builder.toString();
        }
        return key.substring(0, length);
    }

    // Base64解码
    public static byte[] base64Decode(String value) {
        // NO_WRAP matches base64Encode, which emits no line breaks.
        return Base64.decode(value, Base64.NO_WRAP);
    }

    // Base64编码
    public static String base64Encode(byte[] value) {
        return Base64.encodeToString(value, Base64.NO_WRAP);
    }

    // 处理异常
    private static void handleException(Exception e) {
        e.printStackTrace();
        Log.e(TAG, TAG + e);
    }
}
