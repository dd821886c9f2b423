package com.dornezo.biz.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.dornezo.biz.upgrade.api.INewUpgradeModule;
import com.dornezo.biz.upgrade.api.UpgradeInterface;
import com.duowan.ark.ArkUtils;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The WUP upgrade check of the upgrade module: the backend offers a newer version, the module keeps
 * it and, the offer asking for a system notification, tells of it in the notification shade.
 */
@RunWith(RobolectricTestRunner.class)
public class WupUpgradeCheckTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void offeredVersionIsKeptAndNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        ServiceCenter.getService(INewUpgradeModule.class);

        UpgradeInterface.CheckUpgradeEvent check = new UpgradeInterface.CheckUpgradeEvent();
        check.needUpgrade = true;
        ArkUtils.send(check);
        TestSupport.waitFor(UpgradeProperties.checkFinished::get);

        assertTrue(UpgradeProperties.checkFinished.get());
        assertEquals("2.1.0", UpgradeProperties.upgradeInfo.get().sNewVersion);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("2.1.0", shadowOf(shown).getContentText().toString());
    }
}
