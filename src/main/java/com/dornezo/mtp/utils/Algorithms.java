/*
 * Computes MD5 digests and HMAC-SHA256 signatures of strings or bytes. Both hash methods pass
 * their raw digest through toHexString, so results come back as uppercase hexadecimal text.
 */
package com.dornezo.mtp.utils;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Algorithms {

    public static String md5String(String origin) {
        // The string is turned into bytes with the platform default charset before hashing.
        return md5(origin.getBytes());
    }

    public static String md5(byte[] barray) {
        String result = null;
        MessageDigest mdInst = null;
        try {
            mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(barray);
            byte[] md = mdInst.digest();
            result = toHexString(md);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        // Returns null when the digest cannot be built, because every exception is caught above. A
        // 16-byte MD5 digest otherwise gives 32 hex characters.
        return result;
    }

    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };


    /**
     * Null or empty input yields null, not "". Each byte becomes two digits with the high nibble
     * first. For byte -1 the shift on the promoted int gives 0x0FFFFFFF, and the mask cuts that to
     * 0xF, so the pair is "FF".
     */
    public static String toHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        int length = b.length;
        if (length <= 0) {
            return null;
        }
        // There are exactly two characters per byte; the shift doubles the length.
        char[] buf = new char[length << 1];
        for (int i = 0, j = 0; i < length; i++) {
            buf[j++] = HEX_DIGITS[(b[i] >>> 4) & 0x0f];
            buf[j++] = HEX_DIGITS[b[i] & 0x0f];
        }

        return new String(buf);
    }

    public static String hmacSha256(String value, String key) {
        try {
            // Get an hmac_sha256 key from the raw key bytes
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");

            // Get an hmac_sha256 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);

            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(value.getBytes());

            // The 32-byte HMAC becomes 64 hex characters.
            return toHexString(rawHmac);
        } catch (NoSuchAlgorithmException e) {
            // Checked crypto exceptions are rethrown unchecked, so callers never receive a null
            // signature.
            throw new RuntimeException("Error calculating HMAC SHA256", e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Error calculating HMAC SHA256", e);
        }
    }
}
