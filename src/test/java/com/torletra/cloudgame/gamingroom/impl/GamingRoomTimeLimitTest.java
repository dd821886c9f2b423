package com.torletra.cloudgame.gamingroom.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The server counts the user's game time down while he plays; when none is left the room ends the game and the user is told so. */
@RunWith(AppProcessRunner.class)
@Config(shadows = ShadowDisplayContext.class)
public class GamingRoomTimeLimitTest {
    private StandInServer server;
    private ActivityController<FigGamingRoomActivity> roomController;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        if (roomController != null) {
            roomController.pause().stop().destroy();
        }
        TestSupport.stopStandIn();
    }

    /** User 10003 with five seconds of game time starts game 101 (or tries it), which the server stops when his game time is used up. */
    private FragmentActivity playOutGameTime(boolean tryIt) throws Exception {
        JsonObject time = server.user(10003).getAsJsonObject("game_time");
        time.addProperty("pay_sec", 0);
        time.addProperty("free_sec", 5);
        GameStartSupport.login("13800000003", "fortress2024");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        if (tryIt) {
            FigGamingRoomComponent.INSTANCE.getGamingRoomUI().tryGame(host, "101");
        } else {
            FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(host, "101");
        }
        roomController = GameStartSupport.openedRoom(host);

        GameStartSupport.waitFor(() -> !server.cloudGame().received(CMDID.PROTOCOL_STOP_GAME_REQ).isEmpty());

        assertEquals(1, server.cloudGame().received(CMDID.PROTOCOL_STOP_GAME_REQ).size());
        assertEquals(0, time.get("free_sec").getAsLong());
        return host;
    }

    /** A try while he has game time is limited by his game time, as the pre-queue answer names it, not by his (shorter) trial. */
    @Test
    public void aTryWithGameTimeLeftEndsOnTheGameTime() throws Exception {
        server.cloudGame().config().addProperty("trial_seconds", 1);
        playOutGameTime(true);
    }

    @Test
    public void theGameEndsWhenTheUsersTimeRunsOut() throws Exception {
        FragmentActivity host = playOutGameTime(false);
        // the room hands its result back: the user is told his game time is used up, not that his real name failed
        FigGamingRoomActivity room = roomController.get();
        GameStartSupport.waitFor(room::isFinishing);
        roomController.pause().stop().destroy();
        roomController = null;
        shadowOf(host).receiveResult(room.getIntent(), shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        GameStartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(GameStartSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(host.getString(R.string.fig_insufficient_game_time_over)));
        assertFalse(GameStartSupport.toast().contains(host.getString(R.string.fig_gaming_verify_fail_title)));
    }
}
