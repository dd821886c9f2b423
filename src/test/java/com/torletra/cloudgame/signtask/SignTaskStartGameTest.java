package com.torletra.cloudgame.signtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.kkk.loginui.impl.activity.LoginActivity;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.cloudgame.home.FigHomePageActivity;
import com.torletra.cloudgame.home.HomePageTest;
import com.torletra.cloudgame.signtask.ui.FigDailyFragment;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The sign-in tasks at a game start: a game started while logged out asks for the login
 * first; the login's task chain shows the daily sign-in, and its start-game task then carries the
 * start on to the queue and the room.
 */
@RunWith(RobolectricTestRunner.class)
public class SignTaskStartGameTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startStandIn();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void aGameStartedLoggedOutGoesOnAfterTheLoginsSignIn() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        // a phone has been on for a while: the start's one-second guard counts from boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=startgame&game_package=101")).navigation(page);
        GameStartSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        TestSupport.loginBySms(server, "13800000003");
        FragmentManager fm = page.getSupportFragmentManager();
        GameStartSupport.waitFor(() -> fm.findFragmentByTag(FigDailyFragment.TAG) != null);
        // the start waits for the sign-in's panel
        assertTrue(server.cloudGame().received(CMDID.PROTOCOL_QUEUE_GAME_REQ).isEmpty());
        fm.findFragmentByTag(FigDailyFragment.TAG).requireView().findViewById(R.id.fig_daily_sign_close).performClick();

        GameStartSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(1, server.cloudGame().received(CMDID.PROTOCOL_QUEUE_GAME_REQ).size());
        assertEquals(FigGamingRoomActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
