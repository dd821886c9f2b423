package com.torletra.cloudgame.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.duowan.kkk.loginui.impl.activity.LoginActivity;
import com.duowan.kkk.loginui.impl.activity.LoginActivityTest;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager;
import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.gamingroom.impl.ShadowDisplayContext;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.cloudgame.home.FigHomePageActivity;
import com.torletra.proto.DSCloudgameClientProto.StartGameReq;
import com.torletra.proto.DSCloudgameClientProto.StopGameReq;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.signal.DSSignal;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The app starts again while the user's game still runs on the server; the prompt's confirm resumes it, its decline ends it. */
@RunWith(AppProcessRunner.class)
@Config(shadows = ShadowDisplayContext.class)
public class FigGamingRoomRecoveryTest {
    private ActivityController<FigGamingRoomActivity> roomController;
    private StandInServer server;
    private FragmentActivity home;

    @After
    public void tearDown() {
        if (roomController != null) {
            roomController.pause().stop().destroy();
        }
        TestSupport.stopStandIn();
    }

    /** The prompt shown on the home screen when this user, whose game 101 still runs in room 880001, logs in. */
    private DialogFragment prompt() throws Exception {
        server = TestSupport.startApp();
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestSupport.loginBySms(server, "13800000001");
        GameStartSupport.waitFor(DSSignal.getInstance()::isConnected);

        GameStartSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(FigGamingRoomRecoveryFragment.TAG) != null);
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(FigGamingRoomRecoveryFragment.TAG);
    }

    @Test
    public void aGameStillRunningIsOfferedAndResumed() throws Exception {
        DialogFragment prompt = prompt();
        List<String> texts = GameStartSupport.texts(prompt.requireView());
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.abnormal_game_title)));
        assertTrue(texts.toString(), texts.contains("星落远征"));

        // confirming opens the room and starts the game that runs there
        prompt.requireView().findViewById(R.id.starting_game_confirm).performClick();
        roomController = GameStartSupport.openedRoom(home);
        GameStartSupport.waitFor(FigGamingStatusManager.INSTANCE::isGaming);
        assertTrue(FigGamingStatusManager.INSTANCE.isGaming());
        List<byte[]> starts = server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ);
        assertEquals(101, StartGameReq.parseFrom(starts.get(0)).getGameId());
    }

    @Test
    public void aDeclinedGameIsEndedOnTheServer() throws Exception {
        prompt().requireView().findViewById(R.id.starting_game_cancel).performClick();

        GameStartSupport.waitFor(() -> server.cloudGame().runningGame(10001).tGameInfo == null);
        assertNull(server.cloudGame().runningGame(10001).tGameInfo);
        assertEquals("880001", StopGameReq.parseFrom(server.cloudGame().received(CMDID.PROTOCOL_STOP_GAME_REQ).get(0)).getRoomId());
    }

    /**
     * From the app's start, a login on the login screen of this user, who also waits in his own Together room r-5001:
     * the prompt shows on home once the finished login page is gone.
     */
    private DialogFragment promptAfterTheLoginScreen() throws Exception {
        server = TestSupport.startStandIn();
        ActivityController<FigHomePageActivity> homeScreen = Robolectric.buildActivity(FigHomePageActivity.class, TestSupport.agreeToTerms()).setup();
        ActivityController<LoginActivity> loginScreen = LoginActivityTest.loginOnScreen(server, homeScreen, "13800000001");
        GameStartSupport.waitFor(loginScreen.get()::isFinishing);
        GameStartSupport.waitFor(DSSignal.getInstance()::isConnected); // the login's work goes on while the finishing page is on top
        loginScreen.pause().stop().destroy();
        homeScreen.restart().resume();

        home = homeScreen.get();
        GameStartSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(FigGamingRoomRecoveryFragment.TAG) != null);
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(FigGamingRoomRecoveryFragment.TAG);
    }

    /** Declining ends the game. */
    @Test
    public void aLoginOnTheLoginScreenIsOfferedOnHome() throws Exception {
        promptAfterTheLoginScreen().requireView().findViewById(R.id.starting_game_cancel).performClick();
        GameStartSupport.waitFor(() -> server.cloudGame().runningGame(10001).tGameInfo == null);
        assertNull(server.cloudGame().runningGame(10001).tGameInfo);
    }

    /** Confirming resumes the game in its own room 880001, not in the Together room that the login made current. */
    @Test
    public void aLoginOnTheLoginScreenIsResumedInTheGamesRoom() throws Exception {
        promptAfterTheLoginScreen().requireView().findViewById(R.id.starting_game_confirm).performClick();
        roomController = GameStartSupport.openedRoom(home);
        GameStartSupport.waitFor(FigGamingStatusManager.INSTANCE::isGaming);
        assertTrue(FigGamingStatusManager.INSTANCE.isGaming());
        assertEquals("880001", StartGameReq.parseFrom(server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).get(0)).getRoomId());
    }
}
