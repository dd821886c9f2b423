package com.torletra.cloudgame.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.cgsupport.R;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager;
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FigQueueFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private static String text(FigQueueFragment queue, int id) {
        return GameStartSupport.texts(queue.requireView().findViewById(id)).toString();
    }

    @Test
    public void theQueueShowsThePlaceThenASpeedUpLetsTheUserIn() throws Exception {
        GameStartSupport.login("13800000004", "farm2024");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(activity, "104");
        GameStartSupport.waitFor(FigGamingStatusManager.INSTANCE::isInQueue);
        // the queue screen for the queued game, as the game's detail page opens it
        assertTrue(FigGamingRoomQueueUI.INSTANCE.showQueuingFragment(GameConnectManager.INSTANCE.getMStartUpArgs()));
        GameStartSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(FigQueueFragment.TAG) != null);
        FigQueueFragment queue = (FigQueueFragment) activity.getSupportFragmentManager().findFragmentByTag(FigQueueFragment.TAG);
        assertNotNull(queue);
        GameStartSupport.waitFor(() -> !text(queue, R.id.queue_rank_one).equals("[]"));
        // third in line (the stand-in moves the queue on every 2 s)
        String place = text(queue, R.id.queue_rank_hundred) + text(queue, R.id.queue_rank_ten) + text(queue, R.id.queue_rank_one);
        assertTrue(place, place.equals("[0][0][3]") || place.equals("[0][0][2]"));

        // a queue card bought while waiting: the server takes the user to the head
        server.user(10004).getAsJsonObject("queue").addProperty("privilege", true);
        GameStartSupport.waitFor(FigGamingStatusManager.INSTANCE::isQueueEnd);
        assertEquals(View.VISIBLE, queue.requireView().findViewById(R.id.timing_view).getVisibility());

        queue.requireView().findViewById(R.id.starting_game_confirm).performClick();
        GameStartSupport.waitFor(() -> GameConnectManager.INSTANCE.getChannelToken() != null);
        assertEquals(1, server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).size());
    }
}
