package com.duowan.ark.preference;

import com.dornezo.mtp.utils.Config;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Keeps an object as JSON. Made as an anonymous subclass, {@code new JsonPreference<Foo>(def, key) {}},
 * so the stored type can be read from it.
 */
public abstract class JsonPreference<T> extends Preference<T> {

    private static final Gson sGson = new Gson();

    private final Type mType;

    public JsonPreference(T defaultValue, String key) {
        super(defaultValue, key);
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * A missing or unreadable value gives the default.
     */
    @Override
    public T getConfigValue(Config config, String key, T defaultValue) {
        String json = config.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            T value = sGson.fromJson(json, mType);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public void updateConfig(Config config, String key, T value) {
        config.setString(key, sGson.toJson(value));
    }
}
