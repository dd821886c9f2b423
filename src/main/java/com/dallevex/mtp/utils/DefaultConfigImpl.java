/*
 * Supplies a Config's SharedPreferences straight from the given context, looked up by name.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultConfigImpl implements Config.IConfig {
    @Override
    public SharedPreferences getSharedPreferences(Context context, String spName, boolean multiProcess) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(spName, 0);
    }
}
