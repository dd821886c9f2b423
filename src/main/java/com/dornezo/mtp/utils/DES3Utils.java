package com.dornezo.mtp.utils;

/**
 * Only the nested alphabet is defined here.
 */
public class DES3Utils {

    public static class Base64 {
        /**
         * Translation table to convert 6 bit positive integer index into a base64 character.
         */
        public static final char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    }
}
