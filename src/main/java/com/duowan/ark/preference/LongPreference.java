/*
 * Binds Preference<Long> to the long accessors of Config: reads pass the caller's default to
 * getLong, and writes go through setLong under the same key.
 */
package com.duowan.ark.preference;

import com.dornezo.mtp.utils.Config;

public class LongPreference extends Preference<Long> {

    protected LongPreference() {
        super(null, null);
    }

    @Override
    public Long getConfigValue(Config config, String key, Long defaultValue) {
        return config.getLong(key,defaultValue);
    }

    @Override
    public void updateConfig(Config config, String key, Long value) {
        config.setLong(key,value);
    }

}
