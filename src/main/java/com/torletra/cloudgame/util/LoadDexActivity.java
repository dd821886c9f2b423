/*
 * Entry activity that reads a version code from its intent, hands off to the splash activity and
 * finishes. needLoadDexWorkerThread returns false, so onCreate takes the direct branch. The worker
 * branch would first wait on the shared lock, then record a flag in preferences named after the
 * version code.
 */
package com.torletra.cloudgame.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.dornezo.mtp.utils.ThreadUtils;

public class LoadDexActivity extends Activity {

    /**
     * Stays 459 until onCreate stores the intent value, which is also 459 when the extra is
     * absent; getVersionCode reads it.
     */
    private static int sVersionCode = 459;
    /**
     * versioncode
     */
    public static String EXTRA_VERSIONCODE = "extra_versioncode";
    /**
     * A zero-length array used only as a monitor; getLoadLock hands it to other code.
     */
    private final static Byte[] mLock = new Byte[0];

    public final void startSplashActivity() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, "com.duowan.kiwi.simpleactivity.SplashActivity"));
        startActivity(intent);
    }

    public final int getIntentVersionCode() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_VERSIONCODE)) {
            return intent.getIntExtra(EXTRA_VERSIONCODE, 459);
        }
        return 459;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sVersionCode = getIntentVersionCode();
        if(needLoadDexWorkerThread(this)) {
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    // The empty block only waits until any holder of the getLoadLock monitor
                    // releases it.
                    synchronized (mLock) {}
                    // commit writes synchronously on this worker thread, so the flag is saved
                    // before the splash starts; e.g. version 459 stores loaddex=dexinstalled in
                    // preferences named 459.
                    LoadDexActivity.this.getSharedPreferences("" + LoadDexActivity.getVersionCode(), Context.MODE_MULTI_PROCESS)
                        .edit().putString("loaddex", "dexinstalled").commit();
                    LoadDexActivity.launchSplashActivity(LoadDexActivity.this);
                    LoadDexActivity.this.finish();
                }
            });
        } else {
            startSplashActivity();
            finish();
        }
    }

    public static void launchSplashActivity(LoadDexActivity activity) {
        activity.startSplashActivity();
    }

    /**
     * Back presses are ignored, so the user cannot leave this screen before the handoff.
     */
    @Override
    public void onBackPressed() { }

    public static boolean needLoadDexWorkerThread(Context context) {
        return false;
    }

    public static Byte[] getLoadLock() {
        return mLock;
    }
    public static int getVersionCode() {
        return sVersionCode;
    }
}
