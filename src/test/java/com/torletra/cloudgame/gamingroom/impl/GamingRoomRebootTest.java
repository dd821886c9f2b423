package com.torletra.cloudgame.gamingroom.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.draviria.krouter.KRouter;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The reset action (/dsAction/resetgame, from a web page or push) restarts the game of the open room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDisplayContext.class)
public class GamingRoomRebootTest {
    private StandInServer server;
    private ActivityController<FigGamingRoomActivity> roomController;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        GameStartSupport.login("13800000003", "fortress2024");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(host, "101");
        roomController = GameStartSupport.openedRoom(host);
    }

    @After
    public void tearDown() {
        roomController.pause().stop().destroy();
        TestSupport.stopStandIn();
    }

    @Test
    public void theResetActionRebootsTheGameOnceTheUserConfirms() throws Exception {
        FigGamingRoomActivity room = roomController.get();
        int dialogs = ShadowDialog.getShownDialogs().size();

        // an action without its command id is ignored
        KRouter.newBuilderFromUrl("kiwi://action?hyaction=resetgame").navigate(room);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        KRouter.newBuilderFromUrl("kiwi://action?hyaction=resetgame&cmdId=1").navigate(room);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(GameStartSupport.texts(ask.getWindow().getDecorView()).contains(room.getString(R.string.reboot_game_title)));
        assertTrue(server.cloudGame().received(CMDID.PROTOCOL_GAME_RESTART).isEmpty());

        ask.findViewById(R.id.fig_button_positive2).performClick();
        GameStartSupport.waitFor(() -> !server.cloudGame().received(CMDID.PROTOCOL_GAME_RESTART).isEmpty());
        assertEquals(1, server.cloudGame().received(CMDID.PROTOCOL_GAME_RESTART).size());
    }
}
