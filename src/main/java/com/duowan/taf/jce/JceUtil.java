package com.duowan.taf.jce;

import java.util.Arrays;

/**
 * Field-by-field equals, hashCode and compareTo helpers for the generated structs; arrays are
 * compared and hashed by content.
 */
public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static boolean equals(double a, double b) {
        return Double.compare(a, b) == 0;
    }

    public static boolean equals(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.getClass().isArray()) {
            return Arrays.deepEquals(new Object[] {a}, new Object[] {b});
        }
        return a.equals(b);
    }

    public static int hashCode(boolean b) {
        return Boolean.hashCode(b);
    }

    public static int hashCode(long l) {
        return Long.hashCode(l);
    }

    public static int hashCode(float f) {
        return Float.hashCode(f);
    }

    public static int hashCode(double d) {
        return Double.hashCode(d);
    }

    public static int hashCode(Object o) {
        if (o == null) {
            return 0;
        }
        return o.getClass().isArray() ? Arrays.deepHashCode(new Object[] {o}) : o.hashCode();
    }

    public static int compareTo(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compareTo(double a, double b) {
        return Double.compare(a, b);
    }

    public static <T extends Comparable<T>> int compareTo(T a, T b) {
        return a.compareTo(b);
    }
}
