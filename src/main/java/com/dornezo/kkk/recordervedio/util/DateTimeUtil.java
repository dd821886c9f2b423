/*
 * Converts milliseconds to whole hours or minutes by rounding down, and returns 0 for zero or
 * negative input; for example, 7,199,999 ms gives 1 hour.
 */
package com.dornezo.kkk.recordervedio.util;

public class DateTimeUtil {
    public static int toHours(long inputMs) {
        if (inputMs <= 0) {
            return 0;
        }
        return (int) (inputMs / (3600 * 1000));
    }

    public static int toMinutes(long inputMs) {
        if (inputMs <= 0) {
            return 0;
        }
        return (int) (inputMs / (60 * 1000));
    }
}
