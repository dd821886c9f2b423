package com.dornezo.mtp.utils;

public class ArrayUtils {
    /**
     * Copies the sources back to back from index 0. Returns false at the first source that would
     * overflow; earlier sources stay copied.
     */
    public static boolean concatInto(byte[] dst, byte[]... srcs) {
        // loop over all sources and see if we have free space
        int total = dst.length;
        int index = 0;
        for (byte[] src : srcs) {
            if (src.length + index > total) {
                return false;
            }
            System.arraycopy(src, 0, dst, index, src.length);
            index += src.length;
        }
        return true;
    }

    public static boolean concat(byte[] dst, byte[]... srcs) {
        return concatInto(dst, srcs);
    }
}
