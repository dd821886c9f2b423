package com.torletra.cloudgame.gamingroom.impl.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.signal.DSSignal;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FigStartGameTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        DSSignal.instance = null;
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void playReachesTheRoomWithTheServersRoomAndChannel() throws Exception {
        GameStartSupport.login("13800000003", "fortress2024");
        GameStartSupport.initGamingRoom();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(activity, "101");
        GameStartSupport.waitFor(() -> GameConnectManager.INSTANCE.getChannelToken() != null);

        assertEquals(1, server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).size());
        assertEquals("cg-room-1", GameConnectManager.INSTANCE.getRoomId());
        assertEquals(Integer.valueOf(10003), GameConnectManager.INSTANCE.getChannelUid());
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(FigGamingRoomActivity.class.getName(), room.getComponent().getClassName());
    }
}
