package com.duowan.persistent.utils;

/**
 * Arithmetic helpers for parcel offsets.
 */
public class MathUtils {

    /**
     * Adds two offsets, throwing rather than wrapping when the sum overflows an int.
     */
    public static int add(int a, int b) {
        return Math.addExact(a, b);
    }
}
