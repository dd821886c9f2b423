/*
 * Hashing helpers that return digests as uppercase hexadecimal. toHex turns each byte into two
 * characters, and hmacSha256 and md5 compute a digest through the Java crypto providers and pass
 * it to toHex.
 */
package com.dallevex.mtp.utils;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Algorithms {

    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 二进制转换为可视16进制
     */
    public static String toHex(byte[] data) {
        // Both null and empty input return null, not an empty string.
        if (data == null) {
            return null;
        }
        int len = data.length;
        if (len <= 0) {
            return null;
        }
        char[] out = new char[len << 1];
        // 两位一个字节，将字节转换成16进制字符串
        int i = 0;
        for (int j = 0; i < len; i++) {
            // Masking before the shift stops sign extension of negative bytes: 0xA5 gives high
            // nibble 10 and low nibble 5, written as "A5".
            out[j++] = hexDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = hexDigits[0x0F & data[i]];
        }
        return new String(out);
    }

    public static String hmacSha256(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Key and data become bytes through the platform default charset, so non-ASCII text
            // can hash differently under different charsets.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            mac.init(secretKeySpec);
            return Algorithms.toHex(mac.doFinal(data.getBytes()));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Error calculating HMAC SHA256", e);
        }
    }

    public static String md5(byte[] data) {
        // Stays null if the digest cannot be computed, because any exception skips the assignment.
        String hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] cipherdata = md.digest();
            hash = toHex(cipherdata);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        return hash;
    }

    public static String md5OfString(String string) {
        return md5(string.getBytes());
    }
}
