package com.torletra.cloudgame.gamingroom.impl.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager;
import com.torletra.cloudgame.gamingroom.impl.ShadowDisplayContext;
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.cloudgame.home.host.pay.DSPayActivity;
import com.torletra.cloudgame.userinfo.vip.FigVipUserCenterActivity;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.proto.Media;
import com.torletra.signal.DSSignal;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * VIP refresh: a player who buys VIP from the room and backs out of the VIP centre gets
 * the room's stream switched to the VIP bitrate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDisplayContext.class)
public class VipRefreshTest {
    private StandInServer server;
    private ActivityController<FigGamingRoomActivity> roomController;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        TestSupport.loginBySms(server, "13800000003");
        GameStartSupport.waitFor(DSSignal.getInstance()::isConnected);
    }

    @After
    public void tearDown() {
        if (roomController != null) {
            roomController.pause().stop().destroy();
        }
        TestSupport.stopStandIn();
    }

    @Test
    public void backFromTheVipCentreSwitchesTheRoomToTheVipBitrate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(host, "101");
        roomController = GameStartSupport.openedRoom(host);
        GameStartSupport.waitFor(FigGamingStatusManager.INSTANCE::isGaming);

        // the room's VIP offer opens the pay page; the purchase is made there (the stand-in marks him VIP) and the page closes
        FigGamingRoomVipManager.INSTANCE.openVipCenter();
        GameStartSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(DSPayActivity.class.getName(), pay.getComponent().getClassName());
        ActivityController<DSPayActivity> payPage = Robolectric.buildActivity(DSPayActivity.class, pay).setup();
        JsonObject user = server.user(10003);
        user.addProperty("vip", true);
        user.addProperty("vip_expire_ts", System.currentTimeMillis() / 1000 + 30 * 86400);
        payPage.pause().stop().destroy();
        GameStartSupport.waitFor(FigGamingRoomVipManager.INSTANCE::isVipUser);
        int sent = server.cloudGame().received(CMDID.PROTOCOL_ENCODE_PARAMS).size();

        Intent centre = new Intent(app, FigVipUserCenterActivity.class).putExtra("from_game_page", 1);
        Robolectric.buildActivity(FigVipUserCenterActivity.class, centre).setup().get().onBackPressed();
        GameStartSupport.waitFor(() -> server.cloudGame().received(CMDID.PROTOCOL_ENCODE_PARAMS).size() > sent);

        List<byte[]> params = server.cloudGame().received(CMDID.PROTOCOL_ENCODE_PARAMS);
        assertEquals(sent + 1, params.size());
        assertEquals(FigGamingRoomAVCodec.INSTANCE.getBITRATE_VIP_VALUE() * 1000,
                Media.CloudGameAVCodec.parseFrom(params.get(sent)).getVideoBitrate());
    }
}
