/*
 * Turns a length in milliseconds into a clock-style string, and a timestamp in Unix seconds into a
 * local date-time string. Both use the device's default locale settings.
 */
package com.dornezo.kkk.recordervedio.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateFormatHelper {
    public static final long hourMillis = TimeUnit.HOURS.toMillis(1);
    public static final long minuteMillis = TimeUnit.MINUTES.toMillis(1);
    public static String datePattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * Splits the input into whole hours, minutes and seconds and drops any leftover milliseconds.
     * Hours appear only when nonzero: 3,725,000 ms gives "01:02:05" and 125,000 ms gives "02:05".
     * Negative input gives "00:00".
     */
    public static String formatDuration(long inputMillis) {
        long remaningMillis = inputMillis;
        long hours = (remaningMillis >= DateFormatHelper.hourMillis) ? (remaningMillis / DateFormatHelper.hourMillis) : 0;
        remaningMillis %= DateFormatHelper.hourMillis;
        long minutes = (remaningMillis >= DateFormatHelper.minuteMillis) ? (remaningMillis / DateFormatHelper.minuteMillis) : 0;
        remaningMillis %= DateFormatHelper.minuteMillis;
        long seconds = remaningMillis >= 1000 ? (remaningMillis / 1000) : 0;
        return hours > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static String formatTimestamp(long timestamp) {
        // The timestamp is in seconds, so it is multiplied by 1000. A new formatter is built on
        // each call, so no instance is shared between threads.
        return new SimpleDateFormat(datePattern).format(timestamp * 1000);
    }
}
