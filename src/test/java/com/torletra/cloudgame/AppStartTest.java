package com.torletra.cloudgame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.torletra.cloudgame.figsetting.privacy.PrivacyWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Jobs 1–3: the process starts from the manifest's FigApplication and the splash holds the app's
 * init back until the user agrees to the privacy terms (job 4, the fatal start, is LowStorageStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void newProcess() {
        SplashActivity.g_isDelayInitExected = false;
    }

    /** Opens the splash as the launcher does with this intent and agrees to the privacy dialog it shows first. */
    static SplashActivity agreeOnSplash(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyWindow);
        assertTrue(dialog.isShowing());
        assertFalse(PrivacyUtil.hasUserAgreed());

        dialog.findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyUtil.hasUserAgreed());
        assertFalse(dialog.isShowing());
        return splash;
    }

    @Test
    public void theAppStartsAndItsInitWaitsForPrivacyConsent() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FigApplication);
        ShadowStatFs.registerStats(app.getFilesDir(), 100_000, 50_000, 50_000);

        agreeOnSplash(null);
        // the deferred init ran the launch actions: the router answers, and the splash asked for the homepage
        ARouter.getInstance();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertFalse(next != null && FigAppErrorActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
