package com.dornezo.kkk.services.downloadservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.web.intercept.WebDownloadHandler;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * An APK link tapped in a web page: after the user confirms, the download service fetches it from
 * the stand-in under a progress notification and hands the file to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApkDownloadTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void confirmedApkIsDownloadedUnderANotificationAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String url = server.url() + "files/racer.apk";

        new WebDownloadHandler().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        clickShownPositive(confirm);

        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), command.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, command).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(!shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("racer.apk", shadowOf(notifications).getAllNotifications().get(0).tickerText.toString());

        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getCacheDir(), "/racer.apk.apk");
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        page.finish();
    }

    private static void clickShownPositive(Dialog dialog) {
        for (int id : new int[]{R.id.fig_button_positive1, R.id.fig_button_positive2, R.id.fig_button_positive3}) {
            View button = dialog.findViewById(id);
            if (button != null && button.isShown()) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no positive button shown");
    }
}
