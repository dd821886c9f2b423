/*
 * Handles the permission on this ROM. It checks app-op 24 through isOpAllowed and requests by
 * opening the Settings app's OverlaySettingsActivity directly.
 */
package com.torletra.cloudgame.floating.permission.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torletra.cloudgame.floating.FloatingWindowManager;

public class QiKuRom extends BaseRom {

    @Override
    public boolean checkPermission(Context context) {
        return isOpAllowed(context, 24);
    }

    @Override
    public void requestPermissionByRom(Activity activity, String versionCode, int requestCode) {
        Intent intent = new Intent();
        // The intent names only a component, so it ignores versionCode and carries no package
        // data.
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        //判断intent是否存在
        if (isIntentAvailable(intent, activity)) {
            try {
                startIntentForResult(activity,intent,requestCode);
            } catch (Exception e) {
                FloatingWindowManager.getInstance().getLogApi().error("QiKuRomFactory", "", e);
                showSettingsFailedToast(activity);
            }
        } else {
            FloatingWindowManager.getInstance().getLogApi().debug("QiKuRomFactory","can't open permission page");
            // Unlike the MIUI openers, an unresolvable page also shows the failure toast.
            showSettingsFailedToast(activity);
        }
    }
}
