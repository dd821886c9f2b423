/*
 * Reads two debug switches: a stored "debug_mode" flag that defaults to true when unset, and
 * whether snapshot mode or the app's debuggable flag is on.
 */
package com.torletra.cloudgame.config;

import android.content.Context;

import com.torletra.applibrary.DSArkValue;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.Utils;

public class DebugConfig {

    public static boolean isDebugModeEnabled(Context context) {
        return Config.getInstance(context).getBoolean("debug_mode", true);
    }

    public static boolean isDebuggable(Context context) {
        return DSArkValue.isSnapshotActive() || Utils.isAppDebuggable(context);
    }
}
