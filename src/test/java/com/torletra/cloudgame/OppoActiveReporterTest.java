package com.torletra.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torletra.applibrary.DSArkValue;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The install-attribution report of the Oppo channel: the device's OAID (from the heytap id
 * provider) is posted to the backend, here the stand-in, once the app starts with the terms agreed, and
 * the install is then marked activated.
 */
@RunWith(RobolectricTestRunner.class)
public class OppoActiveReporterTest {
    private final String channel = DSArkValue.getChannel();

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(XiaomiActiveReporterTest.DeviceIdProvider.class, "com.heytap.openid.IdentifyProvider");
    }

    @After
    public void tearDown() {
        DSArkValue.setChannel(channel);
        TestSupport.stopStandIn();
    }

    @Test
    public void activationIsPostedWithTheDeviceOaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DSArkValue.setChannel("oppo");
        StandInServer server = TestSupport.startApp();
        GameStartSupport.waitFor(() -> OppoActiveReporter.isActivated(app)); // the report runs behind the launch tasks

        assertEquals(1, server.attributionReports().size());
        Map<String, String> report = server.attributionReports().get(0);
        assertEquals("oppo", report.get("platform"));
        assertEquals("7d3a9c1e-55aa-4b21-9e0f-3c2b1a000001", report.get("oaid"));
        assertTrue(OppoActiveReporter.isActivated(app));
    }
}
