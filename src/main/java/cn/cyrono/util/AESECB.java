/*
 * Decrypts Base64 text with AES in ECB mode, using the key string's bytes directly as the key, so
 * they must total 16, 24 or 32 bytes. Failures propagate to the caller as exceptions.
 */
package cn.cyrono.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESECB {
    public static String decrypt(String enc, String key) throws Exception {
        LogUtil.dTemplate("AESECB", "#AESECB.decrypt# encryptedText=%s", enc);
        byte[] encrypted = Base64.decode(enc, Base64.DEFAULT);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] original = cipher.doFinal(encrypted);
        return new String(original);
    }
}
