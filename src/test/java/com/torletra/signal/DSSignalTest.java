package com.torletra.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.proto.DSCloudgameClientProto;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppProcessRunner.class)
public class DSSignalTest {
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
    public void loginConnectsToTheProxyTheBackendHandsOut() throws Exception {
        GameStartSupport.login("13800000003", "fortress2024");

        assertTrue(DSSignal.getInstance().isConnected());
        assertEquals(server.cloudGame().port(), DSSignal.getInstance().getCurrentPort());
    }

    /** The server ends the session, the channel drops and its login is refused: the channel is not connected until the user logs in again. */
    @Test
    public void aChannelWhoseLoginIsRefusedConnectsOnTheNextLogin() throws Exception {
        GameStartSupport.login("13800000001", "starfall2024");
        HttpURLConnection logout = (HttpURLConnection) new URL(server.url() + "auth/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("X-Auth-Token", DSSignal.getInstance().token);
        assertEquals(200, logout.getResponseCode());
        // the network drops the link; the channel connects again and logs in with the ended session
        DSSignal.getInstance().socket.getSocket().close();
        GameStartSupport.waitFor(() -> DSSignal.getInstance().uid == 0);
        assertEquals(0, DSSignal.getInstance().uid);
        assertFalse(DSSignal.getInstance().isConnected());

        GameStartSupport.login("13800000001", "starfall2024");
        assertTrue(DSSignal.getInstance().isConnected());
    }

    @Test
    public void aGameCommandSentBeforeTheLoginIsAnsweredOnceConnected() throws Exception {
        // no one has logged in yet: the channel is closed
        assertFalse(DSSignal.getInstance().isConnected());
        AtomicReference<DSCloudgameClientProto.QueryUserGameStatusRes> answer = new AtomicReference<>();
        DSSignal.getInstance().registerMessageListener(new DisMessageListener<DSCloudgameClientProto.QueryUserGameStatusRes>(
                CMDID.PROTOCOL_QUERY_GAME_STATUS_RES) {
            @Override
            public void onMsg(DSCloudgameClientProto.QueryUserGameStatusRes msg) {
                answer.set(msg);
            }
        });
        DSSignal.getInstance().sendGameMessage(CMDID.PROTOCOL_QUERY_GAME_STATUS_REQ, DSCloudgameClientProto.QueryUserGameStatusReq
                .newBuilder().setCmdID(CMDID.PROTOCOL_QUERY_GAME_STATUS_REQ).setUid(10001).build());

        GameStartSupport.login("13800000001", "starfall2024");
        GameStartSupport.waitFor(() -> answer.get() != null);

        // 10001 holds game 101 in room 880001 (the stand-in's data): the session is still running
        assertEquals(101, answer.get().getGameId());
        assertEquals(DSCloudgameClientProto.EUserGameStatus.InGaming, answer.get().getStatus());
        assertEquals("880001", answer.get().getRoomId());
    }
}
