package com.dornezo.mtp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch times with a date pattern.
 */
public class TimeUtil {

    public static final String defaultDateFormat = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The time is in seconds, as servers send it.
     */
    public static String getFormattedTimeSeconds(String pattern, long timeSeconds) {
        return formatTime(timeSeconds * 1000L, pattern);
    }
}
