/*
 * Contains only an empty nested class named Base64, which is separate from the encoder in this
 * package.
 */
package com.dallevex.mtp.utils;

public class DES3Utils {

    public static class Base64 {

    }
}
