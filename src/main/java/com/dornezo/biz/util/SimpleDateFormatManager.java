package com.dornezo.biz.util;

import com.raldavex.collections.MapEx;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class SimpleDateFormatManager {

    /**
     * INSTANCE is created when this holder class is first loaded, which is on the first
     * getInstance call.
     */
    public static class SimpleDateFormatManagerHolder {
        public static final SimpleDateFormatManager INSTANCE = new SimpleDateFormatManager();

        public static SimpleDateFormatManager getInstance() {
            return INSTANCE;
        }
    }

    public HashMap formatCache = new HashMap();

    public static SimpleDateFormatManager getInstance() {
        return SimpleDateFormatManagerHolder.getInstance();
    }

    /**
     * Keeps one instance per pattern string, created with Locale.CHINA on first request and reused
     * after that. Every caller gets its own copy of the cached instance.
     */
    public synchronized SimpleDateFormat getFormat(String formatStr) {
        SimpleDateFormat formatCacheCurrent = (SimpleDateFormat) MapEx.getOrDefault(formatCache, formatStr, null);
        if (formatCacheCurrent != null) {
            return (SimpleDateFormat) formatCacheCurrent.clone();
        } else {
            SimpleDateFormat result = new SimpleDateFormat(formatStr, Locale.CHINA);
            MapEx.put(formatCache, formatStr, result);
            return (SimpleDateFormat) result.clone();
        }
    }
}
