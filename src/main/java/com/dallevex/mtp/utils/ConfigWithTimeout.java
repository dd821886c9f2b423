/*
 * Stores int settings in Config together with an expiry time, so a value read after it expires, or
 * with no expiry stored, falls back to the caller's default. Each key uses two entries:
 * "config_timeout_"+key for the value and "expired_time_"+key for the absolute expiry in
 * milliseconds.
 */
package com.dallevex.mtp.utils;

import android.content.Context;

public class ConfigWithTimeout {

    public Context context = null;
    public static ConfigWithTimeout instance = null;


    /**
     * The first call's context is kept, and contexts passed on later calls are ignored.
     */
    public static synchronized ConfigWithTimeout getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigWithTimeout(context);
        }

        return instance;
    }

    public ConfigWithTimeout(Context context) {
        this.context = context;
    }


    public final boolean isExpired(String key) {
        String expiredKey = expiredTimeKey(key);
        // A missing expiry reads as 0, which is in the past, so unset keys count as expired.
        return Config.getInstance(context).getLong(expiredKey, 0L) < System.currentTimeMillis();
    }

    public final boolean setExpiry(String key, long val) {
        String expiredKey = expiredTimeKey(key);
        // val is a duration added to the current time, so 60000 expires one minute after the call.
        boolean res = Config.getInstance(context).setLong(expiredKey, System.currentTimeMillis() + val);
        Utils.assertTrue(res);
        return res;
    }

    public final String expiredTimeKey(String key) {
        return "expired_time_" + key;
    }

    public final String timeoutKey(String key) {
        return "config_timeout_" + key;
    }


    synchronized public int getConfigValue(String key, int defVal) {
        if (isExpired(key)) {
            return defVal;
        }
        return Config.getInstance(context).getInt(timeoutKey(key), defVal);
    }

    synchronized public boolean setValueWithExpiry(String key, int value, long expiredTime) {
        boolean res = Config.getInstance(context).setInt(timeoutKey(key), value);
        Utils.assertTrue(res);
        // Because of &=, the result is true only if both writes succeeded.
        res &= setExpiry(key, expiredTime);
        return res;
    }
}
