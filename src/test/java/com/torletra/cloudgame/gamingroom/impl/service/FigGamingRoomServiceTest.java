package com.torletra.cloudgame.gamingroom.impl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.impl.ui.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The room's foreground service keeps one notification up while a game queues or runs in the background. */
@RunWith(RobolectricTestRunner.class)
public class FigGamingRoomServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private static String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void theNotificationIsShownUpdatedAndRemoved() {
        // an update before anything was shown starts nothing
        FigGamingRoomService.Companion.updateNotification("排队中", "第3位");
        assertNull(shadowOf(app).getNextStartedService());

        FigGamingRoomService.Companion.showNotification("排队中", "第5位", null, false);
        Intent show = shadowOf(app).getNextStartedService();
        ServiceController<FigGamingRoomService> controller =
                Robolectric.buildService(FigGamingRoomService.class, show).create().startCommand(0, 1);
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(999, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertEquals("排队中", text(shown, Notification.EXTRA_TITLE));
        assertEquals("第5位", text(shown, Notification.EXTRA_TEXT));
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(EmptyActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        FigGamingRoomService.Companion.updateNotification("排队中", "第2位");
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals("第2位", text(shadowOf(controller.get()).getLastForegroundNotification(), Notification.EXTRA_TEXT));

        // the app is in the background: the notification is cancelled without starting the service
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(999, shown);
        FigGamingRoomService.Companion.removeNotification();
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(999));

        // and updates after it are dropped again
        FigGamingRoomService.Companion.updateNotification("排队中", "第1位");
        assertNull(shadowOf(app).getNextStartedService());
    }
}
