package com.dornezo.kkk.services.newdownloadservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.dornezo.kkk.services.downloadservice.downloader.MultiThreadDownloader;
import com.duowan.kkk.download.NewDownloadInfo;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * A download command to the multi-thread download service: the file is fetched from the stand-in
 * in ranged parts into one file and checked against its MD5.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDownloadServiceTest {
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
    public void downloadCommandFetchesTheFileInParts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = server.url() + "files/skin-pack.zip";
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(served)));
        File dir = new File(app.getCacheDir(), "res");
        Parcel parcel = Parcel.obtain();
        parcel.writeString("skin-pack");
        parcel.writeString(url);
        parcel.writeInt(NewDownloadInfo.HIGH);
        parcel.writeString(dir.getAbsolutePath());
        parcel.writeByte((byte) 1);
        parcel.writeString("skin-pack.zip");
        parcel.writeString(md5);
        parcel.writeParcelable(null, 0);
        parcel.setDataPosition(0);
        NewDownloadInfo info = NewDownloadInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Intent command = new Intent(app, NewDownloadService.class)
                .setAction("com.duowan.kiwi.services.downloadservice:action_download")
                .putExtra("download_info", info);
        Robolectric.buildService(NewDownloadService.class, command).create().startCommand(0, 1);

        MultiThreadDownloader downloader = MultiThreadDownloader.getInstance(app);
        assertTrue(downloader.isTaskRunning("skin-pack"));
        TestSupport.waitFor(() -> !downloader.isTaskRunning("skin-pack"));
        assertEquals(100f, downloader.getCurrentProgress("skin-pack"), 0.01f);
        assertArrayEquals(served, Files.readAllBytes(new File(dir, "skin-pack.zip").toPath()));
    }
}
