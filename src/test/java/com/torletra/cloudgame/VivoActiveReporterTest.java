package com.torletra.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
 * The install-attribution report of the Vivo channel: once logged in, the app gets an access token
 * and uploads the activation with the device's OAID (from the vivo id provider) and the ad's click
 * id to the marketing API, here the stand-in; the install is then marked activated.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoActiveReporterTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        Robolectric.setupContentProvider(XiaomiActiveReporterTest.DeviceIdProvider.class, "com.vivo.vms.IdProvider");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void activationIsUploadedWithTheDeviceOaidAndClickId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.loginBySms(server, "13800000021");

        VivoActiveReporter.doReportActivation(app, "click-42");

        assertEquals(1, server.attributionReports().size());
        Map<String, String> report = server.attributionReports().get(0);
        assertEquals("vivo", report.get("platform"));
        assertEquals("7d3a9c1e-55aa-4b21-9e0f-3c2b1a000001", report.get("oaid"));
        assertEquals("click-42", report.get("clickId"));
        assertTrue(VivoActiveReporter.isActivated(app));
    }
}
