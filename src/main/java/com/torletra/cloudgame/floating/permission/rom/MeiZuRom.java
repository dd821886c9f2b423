package com.torletra.cloudgame.floating.permission.rom;

import android.content.Context;

/**
 * Flyme ROMs: the standard overlay check of BaseRom applies.
 */
public class MeiZuRom extends BaseRom {
    @Override
    public boolean checkPermission(Context context) {
        return super.checkPermission(context);
    }
}
