/*
 * Converts strings to and from Base64 AES ciphertext, using CBC mode without cipher padding. The
 * key comes from t: createKey fits an MD5 string built from a salt and t to 32 characters. Text
 * encrypted with one t can therefore only be decrypted with the same t. encrypt pads the input
 * with zero bytes, and decrypt returns those bytes; AccountPwd strips them from the password.
 */
package com.torletra.cloudgame.gamingroom.autologin.utils;

import com.dornezo.mtp.utils.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    public static String decrypt(String content, long t) {
        SecretKeySpec key = createKey(SHAUtils.INSTANCE.strMd5("{KEY_SALT_PLACEHOLDER}_-_" + t, "MD5"));
        // encrypt builds its IV the same way, so both directions agree on it.
        IvParameterSpec iv = createIv();
        String emptyResult = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] result = cipher.doFinal(Base64.decodeString(content));
            // The default charset is used here and by getBytes in encrypt, so the two must match.
            // Trailing zero bytes remain in the result.
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Bad Base64 or a length that is not a multiple of 16 returns an empty string instead
            // of throwing.
            return emptyResult;
        }
    }

    public static String encrypt(String content, long t) {

        byte[] contentBytes = content.getBytes();
        int paddedLength = contentBytes.length;

        // NoPadding needs a multiple of the block size, so pad with zero bytes
        while(paddedLength % 16 != 0) {
            ++paddedLength;
        }

        byte[] padded = new byte[paddedLength];

        for(int i = 0; i < paddedLength; ++i) {
            if (i < contentBytes.length) {
                padded[i] = contentBytes[i];
            } else {
                padded[i] = 0;
            }
        }

        SecretKeySpec key = createKey(SHAUtils.INSTANCE.strMd5("{KEY_SALT_PLACEHOLDER}_-_" + t, "MD5"));
        IvParameterSpec iv = createIv();
        Cipher cst = null;

        try {
            cst = Cipher.getInstance("AES/CBC/NoPadding");
            cst.init(Cipher.ENCRYPT_MODE, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] encrypted = null;

        try {
            encrypted = cst.doFinal(padded);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(encrypted);
    }

    public static IvParameterSpec createIv() {
        byte[] ivData = new byte[16];

        for(int i = 0; i < 16; ++i) {
            ivData[i] = 0;
        }
        return new IvParameterSpec(ivData);
    }

    /**
     * Pads with '0' characters or truncates to 32 characters. Example: "abc" plus 29 zeros. With
     * ASCII input, 32 characters give a 32-byte AES-256 key.
     */
    public static SecretKeySpec createKey(String password) {
        byte[] data = null;
        if (password == null) {
            password = "";
        }

        StringBuffer sb = new StringBuffer(32);
        sb.append(password);

        while(sb.length() < 32) {
            sb.append("0");
        }

        if (sb.length() > 32) {
            sb.setLength(32);
        }

        try {
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(data, "AES");
    }
}
