/*
 * Binds Preference<Integer> to the int accessors of Config: reads pass the caller's default to
 * getInt, and writes go through setInt under the same key.
 */
package com.duowan.ark.preference;

import com.dornezo.mtp.utils.Config;

public class IntegerPreference extends Preference<Integer> {

    protected IntegerPreference() {
        super(null, null);
    }

    @Override
    public Integer getConfigValue(Config config, String key, Integer defaultValue) {
        return config.getInt(key,defaultValue);
    }

    @Override
    public void updateConfig(Config config, String key, Integer value) {
        config.setInt(key,value);
    }

}
