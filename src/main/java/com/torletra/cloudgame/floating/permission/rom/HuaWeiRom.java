/*
 * Both overrides only call super, so the check and the request behave exactly as in BaseRom:
 * canDrawOverlays and the overlay settings page.
 */
package com.torletra.cloudgame.floating.permission.rom;

import android.app.Activity;
import android.content.Context;

public class HuaWeiRom extends BaseRom{
    @Override
    public boolean checkPermission(Context context) {
        return super.checkPermission(context);
    }

    @Override
    public void requestPermissionByRom(Activity activity, String versionCode, int requestCode) {
        super.requestPermissionByRom(activity, versionCode, requestCode);
    }
}
