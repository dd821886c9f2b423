package com.torletra.cloudgame.gamingroom.impl.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import androidx.fragment.app.FragmentActivity;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.proto.DSCloudgameClientProto.StopGameReq;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppProcessRunner.class)
public class FigStartGameTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** The user logged in, and a screen to play from. */
    private FragmentActivity loggedIn(String phone, String password) throws Exception {
        GameStartSupport.login(phone, password);
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void playReachesTheRoomWithTheServersRoomAndChannel() throws Exception {
        FragmentActivity activity = loggedIn("13800000003", "fortress2024");

        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(activity, "101");
        GameStartSupport.waitFor(() -> GameConnectManager.INSTANCE.getChannelToken() != null);

        assertEquals(1, server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).size());
        assertEquals("cg-room-1", GameConnectManager.INSTANCE.getRoomId());
        assertEquals(Integer.valueOf(10003), GameConnectManager.INSTANCE.getChannelUid());
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(FigGamingRoomActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void aGameStillRunningAfterARestartIsResumedInItsRoom() throws Exception {
        FragmentActivity activity = loggedIn("13800000003", "fortress2024");
        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(activity, "101");
        GameStartSupport.waitFor(() -> GameConnectManager.INSTANCE.getChannelToken() != null);

        // the app restarts: its own session is gone while the cloud machine still runs the game
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(again, "101");
        GameStartSupport.waitFor(() -> GameConnectManager.INSTANCE.getChannelToken() != null
                && shadowOf(again).peekNextStartedActivity() != null);

        // the server's status answer takes the app back into the same room, without queuing again
        assertEquals("cg-room-1", GameConnectManager.INSTANCE.getRoomId());
        assertEquals(1, server.cloudGame().received(CMDID.PROTOCOL_QUEUE_GAME_REQ).size());
        assertEquals(FigGamingRoomActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** With game 101 still held on the server, starting 102 offers the switch; 切换 ends 101 and opens 102's room. */
    @Test
    public void switchingFromAHeldGameEndsItAndOpensTheNewGamesRoom() throws Exception {
        FragmentActivity activity = loggedIn("13800000001", "starfall2024");

        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(activity, "102");
        GameStartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && GameStartSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.switch_game_confirm)) != null);
        GameStartSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.switch_game_confirm)).performClick();
        GameStartSupport.waitFor(() -> GameConnectManager.INSTANCE.getChannelToken() != null
                && shadowOf(activity).peekNextStartedActivity() != null);

        // the stop named no room: the stand-in ended 101 and now holds only 102, in the room the app opened
        assertEquals("", StopGameReq.parseFrom(server.cloudGame().received(CMDID.PROTOCOL_STOP_GAME_REQ).get(0)).getRoomId());
        assertEquals("102", server.cloudGame().runningGame(10001).sGameId);
        assertEquals(server.cloudGame().runningGame(10001).sRoomId, GameConnectManager.INSTANCE.getRoomId());
        assertEquals(FigGamingRoomActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVipOnlyGameIsRefusedWithoutPrivilege() throws Exception {
        FragmentActivity activity = loggedIn("13800000003", "fortress2024");

        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(activity, "105");
        GameStartSupport.waitFor(() -> GameStartSupport.toast().contains(string(R.string.queue_error_privilege)));

        assertEquals(GameStartSupport.toast().toString(), string(R.string.queue_error_privilege), GameStartSupport.toast().get(0));
        assertTrue(server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).isEmpty());
    }

    @Test
    public void noGameTimeLeftIsRefusedWithTheBuyDialog() throws Exception {
        JsonObject time = server.user(10003).getAsJsonObject("game_time");
        time.addProperty("pay_sec", 0);
        time.addProperty("free_sec", 0);
        FragmentActivity activity = loggedIn("13800000003", "fortress2024");

        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(activity, "101");
        GameStartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(GameStartSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(string(R.string.fig_insufficient_game_time_over)));
        assertTrue(server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).isEmpty());
    }
}
