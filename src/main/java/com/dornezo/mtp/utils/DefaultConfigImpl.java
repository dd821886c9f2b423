/*
 * Returns app-private SharedPreferences by name; the shouldNamedProcess flag does not change the
 * result.
 */
package com.dornezo.mtp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultConfigImpl implements Config.IConfig {

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, boolean shouldNamedProcess) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
