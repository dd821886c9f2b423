package com.dornezo.biz.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.figsetting.FigSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Settings → About → "Check for updates" asks the stand-in for the newest version, offers it, and the
 * offer's accept downloads the package and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void checkForUpdatesOffersTheNewerVersionAndItsAcceptDownloadsIt() throws Exception {
        FigSettingActivity activity = Robolectric.buildActivity(FigSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the rows take one tap a second
        activity.findViewById(R.id.fig_setting_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fig_setting_upgrade_btn).performClick();

        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals("新版本v2.0.0", shadowOf(prompt).getTitle().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(activity.getCacheDir(), "cloudgame-2.0.0.apk");
        TestSupport.waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, apk.length());
        assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("cloudgame-2.0.0.apk\n"));
    }
}
