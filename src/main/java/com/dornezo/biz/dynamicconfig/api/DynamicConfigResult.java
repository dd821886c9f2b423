/*
 * Wraps a string-to-string map from the config server and converts entries when they are read.
 * Each typed getter treats a missing key and an empty string alike and returns the caller's
 * default. Numbers are parsed through NumberEx with that same default, and booleans are true only
 * for "1".
 */
package com.dornezo.biz.dynamicconfig.api;

import android.text.TextUtils;

import com.raldavex.collections.MapEx;
import com.raldavex.number.NumberEx;

import java.util.HashMap;
import java.util.Map;

/**
 * server 端动态配置结果返回对象
 */
public class DynamicConfigResult implements IDynamicConfigResult {
    /**
     * Its own HashMap, filled by MapEx.putAll from the constructor argument.
     */
    public Map<String, String> values;

    public DynamicConfigResult(Map<String, String> values) {
        this.values = new HashMap<>();
        MapEx.putAll(this.values, values);
    }

    @Override
    public int getInt(String key, int defaultVal) {
        String value = MapEx.getOrDefault(values, key, "");
        if (TextUtils.isEmpty(value)) {
            return defaultVal;
        }

        // parseIntOrDefault already takes defaultVal; the catch adds a second fallback that prints
        // the stack trace and returns defaultVal.
        try {
            return NumberEx.parseIntOrDefault(value, defaultVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * server返回不等于1时 认为false
     *
     * @param key        key
     * @param defaultVal defaultVal
     * @return true if server-value is "1", defaultVal if no value, or false.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultVal) {
        String value = MapEx.getOrDefault(values, key, "");
        if (TextUtils.isEmpty(value)) {
            return defaultVal;
        }

        // Example: "1" gives true; "0", "true" or " 1" give false.
        return "1".equals(value);
    }

    @Override
    public float getFloat(String key, float defaultVal) {
        String value = MapEx.getOrDefault(values, key, "");
        if (TextUtils.isEmpty(value)) {
            return defaultVal;
        }

        try {
            return NumberEx.parseFloatOrDefault(value, defaultVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    @Override
    public String get(String key) {
        return MapEx.getOrDefault(values, key, "");
    }

    @Override
    public String get(String key, String defaultVal) {
        String ret = get(key);
        // An empty stored value counts as missing: with {"a": ""}, get("a", "x") gives "x".
        return TextUtils.isEmpty(ret) ? defaultVal : ret;
    }

    /**
     * Empty implementation of IExperimentResult.
     */
    public static class ExperimentResult implements IExperimentResult {
    }
}
