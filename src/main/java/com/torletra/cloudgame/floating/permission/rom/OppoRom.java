/*
 * Only defers to BaseRom, so it has the canDrawOverlays check and the default request.
 */
package com.torletra.cloudgame.floating.permission.rom;

import android.content.Context;

public class OppoRom extends BaseRom{
    @Override
    public boolean checkPermission(Context context) {
        return super.checkPermission(context);
    }
}
