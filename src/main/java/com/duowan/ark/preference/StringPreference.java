/*
 * Binds Preference<String> to the string accessors of Config: reads pass the caller's default to
 * getString, and writes go through setString under the same key.
 */
package com.duowan.ark.preference;

import com.dornezo.mtp.utils.Config;

public class StringPreference extends Preference<String> {

    protected StringPreference() {
        super(null, null);
    }

    @Override
    public String getConfigValue(Config config, String key, String defaultValue) {
        return config.getString(key,defaultValue);
    }

    @Override
    public void updateConfig(Config config, String key, String value) {
        config.setString(key,value);
    }

}
