package com.dornezo.mtp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch times with a date pattern. b (the field) is the name some callers use for
 * DATE_FORMAT, b (the method) for getFormattedTimeSeconds, c for formatTime.
 */
public class TimeUtil {

    public static final String defaultDateFormat = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String b = DATE_FORMAT;

    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String c(long timeMillis, String pattern) {
        return formatTime(timeMillis, pattern);
    }

    /**
     * The time is in seconds, as servers send it.
     */
    public static String getFormattedTimeSeconds(String pattern, long timeSeconds) {
        return formatTime(timeSeconds * 1000L, pattern);
    }

    public static String b(String pattern, long timeSeconds) {
        return getFormattedTimeSeconds(pattern, timeSeconds);
    }
}
