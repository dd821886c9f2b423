package com.dornezo.biz.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.home.HomePageTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The upgrade check of the app's start: the backend offers a newer version over WUP, the module keeps it and, the
 * offer asking for a system notification, tells of it in the notification shade; a tap on it opens the upgrade dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WupUpgradeCheckTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startStandIn();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void theStartNotifiesTheOfferedVersionAndItsTapOpensTheDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomePageTest.startOnHomePage();
        TestSupport.waitFor(UpgradeProperties.checkFinished::get);

        assertEquals("2.1.0", UpgradeProperties.upgradeInfo.get().sNewVersion);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("2.1.0", shadowOf(shown).getContentText().toString());

        shown.contentIntent.send();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
