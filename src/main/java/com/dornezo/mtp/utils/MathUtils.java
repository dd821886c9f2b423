/*
 * Folds a float varargs array with Math.max or Math.min, returning 0 when the array is empty.
 */
package com.dornezo.mtp.utils;

public class MathUtils {
    /**
     * Returns the greatest of the specified values.
     */
    public static float max(float... values) {
        float result;
        int length = values.length;
        if (length == 0) {
            result = 0.0F;
        } else {
            result = values[0];
            for (int i = 1; i < length; i++) {
                // Seeds the result with the first value and compares forward, e.g. max(3, -1, 7)
                // goes 3, then 3, then 7. A NaN anywhere makes the result NaN.
                result = Math.max(values[i], result);
            }
        }
        return result;
    }

    /**
     * Returns the smallest of the specified values.
     */
    public static float min(float... values) {
        float result;
        int length = values.length;
        if (length == 0) {
            result = 0.0F;
        } else {
            result = values[0];
            for (int i = 1; i < length; i++) {
                result = Math.min(values[i], result);
            }
        }
        return result;
    }
}
