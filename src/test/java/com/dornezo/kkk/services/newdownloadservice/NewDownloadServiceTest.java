package com.dornezo.kkk.services.newdownloadservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;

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
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * A download command to the multi-thread download service: the file is fetched from the stand-in
 * in ranged parts, checked against its MD5, and the result reaches the caller's receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
    public void downloadCommandFetchesTheFileAndReportsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = server.url() + "files/skin-pack.zip";
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(served)));
        File dir = new File(app.getCacheDir(), "res");
        List<Integer> results = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                results.add(resultCode);
            }
        };

        Parcel parcel = Parcel.obtain();
        parcel.writeString("skin-pack");
        parcel.writeString(url);
        parcel.writeInt(NewDownloadInfo.HIGH);
        parcel.writeString(dir.getAbsolutePath());
        parcel.writeByte((byte) 1);
        parcel.writeString("skin-pack.zip");
        parcel.writeString(md5);
        parcel.writeParcelable(receiver, 0);
        parcel.setDataPosition(0);
        NewDownloadInfo info = NewDownloadInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Intent command = new Intent(app, NewDownloadService.class)
                .setAction("com.duowan.kiwi.services.downloadservice:action_download")
                .putExtra("download_info", info);
        Robolectric.buildService(NewDownloadService.class, command).create().startCommand(0, 1);

        TestSupport.waitFor(() -> results.contains(1) || results.contains(2));
        assertEquals(Integer.valueOf(1), results.get(results.size() - 1));
        assertArrayEquals(served, Files.readAllBytes(new File(dir, "skin-pack.zip").toPath()));
    }
}
