package com.torletra.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.torletra.applibrary.DSArkValue;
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
 * The install-attribution report of the Vivo channel: the app launched from the ad with its click id
 * waits for a login; then it gets an access token and uploads the activation with the device's OAID
 * (from the vivo id provider) and the click id to the marketing API, here the stand-in, once.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoActiveReporterTest {
    private StandInServer server;
    private final String channel = DSArkValue.getChannel();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startStandIn();
        Robolectric.setupContentProvider(XiaomiActiveReporterTest.DeviceIdProvider.class, "com.vivo.vms.IdProvider");
    }

    @After
    public void tearDown() {
        DSArkValue.setChannel(channel);
        TestSupport.stopStandIn();
    }

    @Test
    public void anInstallLaunchedWithAClickIdReportsOnceLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DSArkValue.setChannel("vivo");
        TestSupport.agreeToTerms(new Intent(app, SplashActivity.class).putExtra("clickId", "click-42"));
        assertTrue(server.attributionReports().isEmpty());

        TestSupport.loginBySms(server, "13800000021");
        TestSupport.waitFor(() -> VivoActiveReporter.isActivated(app));

        assertEquals(1, server.attributionReports().size());
        Map<String, String> report = server.attributionReports().get(0);
        assertEquals("vivo", report.get("platform"));
        assertEquals("7d3a9c1e-55aa-4b21-9e0f-3c2b1a000001", report.get("oaid"));
        assertEquals("click-42", report.get("clickId"));
    }
}
