/*
 * Checks the overlay permission with Settings.canDrawOverlays and keeps BaseRom's default request
 * flow.
 */
package com.torletra.cloudgame.floating.permission.rom;

import android.content.Context;
import android.provider.Settings;

public class VivoRom extends BaseRom{
    @Override
    public boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
