package com.torletra.cloudgame.gamingroom.impl.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A trial whose time is used up is refused by the server, and the trial-end page offers to buy the game. */
@RunWith(RobolectricTestRunner.class)
public class TrialEndTest {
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
    public void aTrialWithNoTimeLeftShowsTheTrialEndPage() throws Exception {
        // the stand-in's data: this user has used up his trial of game 103
        GameStartSupport.login("13800000003", "fortress2024");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().tryGame(activity, "103");
        GameStartSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(FigGamingRoomTrialEndFragment.TAG) != null);

        DialogFragment page = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FigGamingRoomTrialEndFragment.TAG);
        assertNotNull(page);
        List<String> texts = GameStartSupport.texts(page.requireView());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.fig_trial_time_out)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.fig_buy_game)));
        assertEquals(1, server.cloudGame().received(CMDID.PROTOCOL_QUEUE_GAME_REQ).size());
        assertTrue(server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).isEmpty());
    }
}
