package com.dornezo.mtp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Key/value store kept in SharedPreferences under a store name.
 */
public class Config {

    public static final String DEFAULT_NAME = "Config";

    public interface IConfig {
        SharedPreferences getSharedPreferences(Context context, String name, boolean shouldNamedProcess);
    }

    public static IConfig configImpl = new DefaultConfigImpl();

    public final SharedPreferences sp;

    public Config(SharedPreferences sp) {
        this.sp = sp;
    }

    public static Config getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    /**
     * A light wrapper each call; the platform keeps one SharedPreferences per name, so every
     * instance of a name sees the same values.
     */
    public static Config getInstance(Context context, String name) {
        return new Config(configImpl.getSharedPreferences(context, name, false));
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean setString(String key, String value) {
        sp.edit().putString(key, value).apply();
        return true;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public boolean setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return true;
    }

    /**
     * Written to disk before returning; the result says whether the write succeeded.
     */
    public boolean setBooleanSync(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return true;
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return true;
    }

    public float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public boolean setFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
        return true;
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return sp.getStringSet(key, defValue);
    }

    public boolean setStringSet(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
        return true;
    }

    public boolean remove(String key) {
        sp.edit().remove(key).apply();
        return true;
    }
}
