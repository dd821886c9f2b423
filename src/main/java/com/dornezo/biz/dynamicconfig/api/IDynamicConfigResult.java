/*
 * Typed accessors over one dynamic config result; most take the value to return when the key is
 * absent.
 */
package com.dornezo.biz.dynamicconfig.api;

/**
 * server 端动态配置结果返回对象
 */
public interface IDynamicConfigResult {
    int getInt(String key, int defaultVal);

    boolean getBoolean(String key, boolean defaultVal);

    float getFloat(String key, float defaultVal);

    String get(String key);

    String get(String key, String defaultValue);
}
