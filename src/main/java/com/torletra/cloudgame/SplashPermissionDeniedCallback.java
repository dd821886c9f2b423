/*
 * Negative-button callback for navigateToAppSetting: it logs and finishes splashActivity, which
 * must be assigned before use.
 */
package com.torletra.cloudgame;

import com.duowan.ark.util.KLog;

class SplashPermissionDeniedCallback implements SplashActivity.NegativeCallback {
    public SplashActivity splashActivity;

    @Override
    public void onPermissionDenied() {
        KLog.info("SplashActivity", "user do not granted important permission, and exit app!");
        splashActivity.finish();
    }
}
