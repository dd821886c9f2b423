/*
 * Returns push-module preferences named after moudleName, taken from the Application held by
 * MTPApi.contextApi. It does not consult isOpenMultiProcess and always opens the preferences with
 * MODE_PRIVATE.
 */
package com.dornezo.kkk.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornezo.mtp.api.MTPApi;
import com.dornezo.mtp.utils.Config;

class MTPPreferencesConfig implements Config.IConfig {
    @Override
    public SharedPreferences getSharedPreferences(Context context, String moudleName, boolean isOpenMultiProcess) {
        return MTPApi.contextApi.getApplication().getSharedPreferences(moudleName, Context.MODE_PRIVATE);
    }
}
