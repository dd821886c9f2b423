package com.torletra.cloudgame.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.dornezo.mtp.utils.Config;

/**
 * MMKV based {@link Config.IConfig} implementation.
 */
public class MmkvConfigImpl implements Config.IConfig {


    /**
     * Marks that the existing SharedPreferences of the same name have been imported into MMKV.
     */
    public static String importMarkerKey = "mmkv_import";

    /**
     * A null name returns the default MMKV instance without any SharedPreferences import.
     */
    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, boolean multiFile) {
        MMKV.initialize(context);
        if (name == null) {
            return MMKV.defaultMMKV();
        }
        MMKV mmkv;
        if (multiFile) {
            mmkv =  MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
        } else {
            mmkv = MMKV.mmkvWithID(name);
        }

        // import sp only once.
        int flag = mmkv.getInt(importMarkerKey, -1);
        // The marker is written after the import, so a crash before it causes a re-import on the
        // next call, and values already moved may be overwritten by the emptied preferences'
        // state.
        if (flag < 0) {
            SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(sp);
            // Clears the old file so its values are not read from two stores.
            sp.edit().clear().apply();
            mmkv.putInt(importMarkerKey, 1);
        }
        return mmkv;
    }
}
