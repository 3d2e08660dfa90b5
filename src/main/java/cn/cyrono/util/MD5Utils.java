/*
 * Builds lowercase 32-character hex MD5 digests of strings in three ways: encode hashes str+salt
 * as UTF-8, encryption (and string2MD5, which delegates to it) hashes the platform default charset
 * bytes, and md5 hashes UTF-8. All three pad bytes under 16 with a leading 0, so each byte yields
 * two hex digits.
 */
package cn.cyrono.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String encode(String str, String salt) {
        // The salt is appended, not prefixed: encode("a", "b") digests the same bytes as
        // encode("ab", "").
        String prefix = str+salt;
        MessageDigest digest; // 注意异常
        // 获取一个md5加密器
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            // A missing MD5 provider becomes an unchecked exception here, whereas encryption
            // returns an empty string in that case.
            throw new RuntimeException(e);
        }
        // 把字符串转为UTF-8字节数组
        byte[] byteArray = prefix.getBytes(StandardCharsets.UTF_8);
        // 加密
        byte[] md5Bytes = digest.digest(byteArray);
        // 转字符串
        StringBuilder hexValue = new StringBuilder();
        for (byte md5Byte : md5Bytes) {
            // Masking with 0xff turns a signed byte into 0 to 255: for example, -1 becomes 255 and
            // prints as "ff", while 10 prints as "a" and is padded to "0a".
            int val = md5Byte & 0xff;
            if (val < 16) {
                //数值小于16时十六进制只有一位，这里补0使每个字节都占两位
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();

    }

    /**
     * 将字符串加密成md5
     */
    public static String string2MD5(String str) {
        return encryption(str);
    }

    /**
     * MD5加密的方法二
     */
    public static String encryption(String str) {
        String md5Str =new String();
        try {
            //创建md5对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so for non-ASCII text this can differ
            // from encode(str, "") where that default is not UTF-8.
            digest.update(str.getBytes());
            //获取密文
            byte[] bytes = digest.digest();
            StringBuffer buffer = new StringBuffer("");
            //将每个字节转为两位十六进制
            for (int i = 0; i < bytes.length; i++) {
                int number = bytes[i];
                // Adding 256 does the same unsigned conversion as the mask in encode.
                if (number < 0)
                    number += 256;
                if (number < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(number));
            }
            md5Str = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    /**
     * Md5 of the UTF-8 bytes of key, as lowercase hex
     */
    private static String md5(String key) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] digest =  mDigest.digest();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < digest.length; i++) {
            int number = digest[i];
            if (number < 0)
                number += 256;
            if (number < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(number));
        }
        return sb.toString();
    }
}
