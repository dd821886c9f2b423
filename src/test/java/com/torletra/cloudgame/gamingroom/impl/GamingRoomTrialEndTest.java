package com.torletra.cloudgame.gamingroom.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.trial.FigGamingRoomTrialEndFragment;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** A user with no game time plays a game on its trial; when the trial runs out in the room the game ends and the trial-end page opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDisplayContext.class)
public class GamingRoomTrialEndTest {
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
    public void aTrialThatRunsOutInTheRoomShowsTheTrialEndPage() throws Exception {
        // no game time left, the trial of game 101 (30 minutes) not yet used
        JsonObject time = server.user(10003).getAsJsonObject("game_time");
        time.addProperty("pay_sec", 0);
        time.addProperty("free_sec", 0);
        GameStartSupport.login("13800000003", "fortress2024");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().tryGame(host, "101");
        ActivityController<FigGamingRoomActivity> roomController = GameStartSupport.openedRoom(host);
        GameStartSupport.waitFor(FigGamingStatusManager.INSTANCE::isGaming);

        // the trial is cut to a second while he plays: the server ends it, the room closes and hands its result back
        server.cloudGame().config().addProperty("trial_seconds", 1);
        FigGamingRoomActivity room = roomController.get();
        GameStartSupport.waitFor(room::isFinishing);
        roomController.pause().stop().destroy();
        shadowOf(host).receiveResult(room.getIntent(), shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        GameStartSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(FigGamingRoomTrialEndFragment.TAG) != null);

        DialogFragment page = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(FigGamingRoomTrialEndFragment.TAG);
        List<String> texts = GameStartSupport.texts(page.requireView());
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.fig_trial_time_out)));
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.fig_buy_game)));
        assertEquals(1, server.cloudGame().received(CMDID.PROTOCOL_STOP_GAME_REQ).size());
    }
}
