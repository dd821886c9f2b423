package com.torletra.cloudgame.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.brisaria.social.base.NetworkUtil;
import com.dornezo.kkk.base.share.api2.KiwiShareType;
import com.dornezo.kkk.base.share.impl2.view.KiwiShareView;
import com.tencent.tauth.Tencent;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing a game: the share board opens, the user picks QQ, and the game's link goes to QQ.
 */
@RunWith(AppProcessRunner.class)
public class ShareGameTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void gamePickedForQQIsSharedWithItsLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle before = Tencent.getLastShare();

        FigShareManager.INSTANCE.shareGame(activity, "42", "Racer", server.url() + "img/racer.png");
        TestSupport.waitFor(() -> board(activity) != null);
        KiwiShareView board = board(activity);
        assertNotNull(board);
        int qq = -1;
        for (int i = 0; i < board.getAdapter().getCount(); i++) {
            if (board.getAdapter().getItem(i) == KiwiShareType.QQ) {
                qq = i;
            }
        }
        assertTrue(qq >= 0);
        board.performItemClick(null, qq, qq);

        TestSupport.waitFor(() -> Tencent.getLastShare() != before);
        Bundle share = Tencent.getLastShare();
        assertNotSame(before, share);
        assertEquals("qq", share.getString("target"));
        assertTrue(share.toString().contains("gameId=42"));
        assertTrue(share.toString().contains("Racer"));
    }

    @Test
    public void imageMissingAtItsUrlIsDownloadedFromTheBackup() throws Exception {
        byte[][] got = new byte[1][];
        NetworkUtil.download(new NetworkUtil.CallBack() {
            @Override
            public void onBytes(byte[] bytes) {
                got[0] = bytes;
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onSuccess(String result) {
            }
        }, server.url() + "missing.png", server.url() + "img/racer.png");
        TestSupport.waitFor(() -> got[0] != null);
        assertNotNull(got[0]);
    }

    private static KiwiShareView board(Activity activity) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.kiwi_share_view);
            }
        }
        return null;
    }
}
