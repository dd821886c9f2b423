package com.torletra.cloudgame;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.dornezo.mtp.utils.Config;
import com.torletra.applibrary.DSArkValue;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The install-attribution report to the Xiaomi ad platform: the device's OAID (from the system's
 * id provider) goes to the platform, here the stand-in, and the install is then marked reported.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiActiveReporterTest {

    /** The device's id provider, as a Xiaomi phone has it. */
    public static class DeviceIdProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"oaid"});
            cursor.addRow(new Object[]{"7d3a9c1e-55aa-4b21-9e0f-3c2b1a000001"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void activationIsReportedWithTheDeviceOaid() throws Exception {
        // a Xiaomi-channel install on a phone with its id provider: the app's start reports it
        Application app = RuntimeEnvironment.getApplication();
        DSArkValue.setChannel("xiaomi");
        Robolectric.setupContentProvider(DeviceIdProvider.class, "com.miui.idprovider");
        StandInServer server = TestSupport.startApp();
        GameStartSupport.waitFor(() -> "done".equals(Config.getInstance(app).getString("xiaomi_app_active_new_state", "")));

        assertEquals(1, server.attributionReports().size());
        Map<String, String> report = server.attributionReports().get(0);
        assertEquals("xiaomi", report.get("platform"));
        assertEquals("7d3a9c1e-55aa-4b21-9e0f-3c2b1a000001", report.get("oaid"));
        assertEquals("done", Config.getInstance(app).getString("xiaomi_app_active_new_state", ""));
    }
}
