/*
 * Read-only contract for dynamic config: typed lookups with caller defaults, plus the whole
 * current result, which may be null.
 */
package com.dornezo.biz.dynamicconfig.api;

import androidx.annotation.Nullable;

/**
 * 动态配置组件
 */
public interface IDynamicConfigModule {
    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultVal);

    String getString(String key, String defaultValue);

    float getFloat(String key, float defaultValue);

    @Nullable
    IDynamicConfigResult getConfig();
}
