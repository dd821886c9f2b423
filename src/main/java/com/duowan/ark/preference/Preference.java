package com.duowan.ark.preference;

import com.duowan.ark.ArkValue;
import com.dornezo.mtp.utils.Config;

/**
 * A value kept in Config under a key; read from Config on first use, written through on set.
 */
public abstract class Preference<T> {

    private final T mDefaultValue;
    private final String mKey;
    private T mValue;
    private boolean mLoaded;

    protected Preference(T defaultValue, String key) {
        mDefaultValue = defaultValue;
        mKey = key;
    }

    public abstract T getConfigValue(Config config, String key, T defaultValue);

    public abstract void updateConfig(Config config, String key, T value);

    public synchronized T get() {
        if (!mLoaded) {
            mValue = getConfigValue(Config.getInstance(ArkValue.gContext), mKey, mDefaultValue);
            mLoaded = true;
        }
        return mValue;
    }

    public synchronized void set(T value) {
        mValue = value;
        mLoaded = true;
        updateConfig(Config.getInstance(ArkValue.gContext), mKey, value);
    }

    public void reset() {
        set(mDefaultValue);
    }
}
