/*
 * Binds Preference<Boolean> to the boolean accessors of Config: reads pass the caller's default to
 * getBoolean, and writes go through setBoolean under the same key.
 */
package com.duowan.ark.preference;

import com.dornezo.mtp.utils.Config;

public class BooleanPreference extends Preference<Boolean> {

    protected BooleanPreference() {
        super(null, null);
    }

    @Override
    public Boolean getConfigValue(Config config, String key, Boolean defaultValue) {
        return config.getBoolean(key,defaultValue);
    }

    @Override
    public void updateConfig(Config config, String key, Boolean value) {
        config.setBoolean(key,value);
    }

}
