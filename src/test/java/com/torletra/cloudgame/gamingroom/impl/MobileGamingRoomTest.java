package com.torletra.cloudgame.gamingroom.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.duowan.taf.jce.JceInputStream;
import com.selranor.transfer.views.RenderTextureView;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerParam;
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTouchConfig;
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTouchEvent;
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTouchEventList;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

/** A mobile game's room: its packets go over the cloud game's long link, the cloud phone pushes the stream and takes a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDisplayContext.class)
public class MobileGamingRoomTest {
    private ActivityController<FigGamingRoomActivity> roomController;

    @After
    public void tearDown() {
        roomController.pause().stop().destroy();
        TestSupport.stopStandIn();
    }

    @Test
    public void aMobileGameStreamsAndTakesATap() throws Exception {
        StandInServer server = TestSupport.startApp();
        GameStartSupport.login("13800000003", "fortress2024");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // game 102 is a mobile game
        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(host, "102");
        roomController = GameStartSupport.openedRoom(host);
        FigGamingRoomActivity room = roomController.get();
        ViewGroup holder = room.findViewById(R.id.fig_player_holder);
        // the first frame takes the black mask off the player, leaving the video view alone
        BooleanSupplier streaming = () -> FigGamingStatusManager.INSTANCE.isGaming()
                && holder.getChildCount() == 1 && holder.getChildAt(0) instanceof RenderTextureView;
        for (int i = 0; i < 3 && !streaming.getAsBoolean(); i++) {
            GameStartSupport.waitFor(streaming);
        }
        FigGamingRoomPlayerParam.INSTANCE.refreshStreamLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(streaming.getAsBoolean());
        assertFalse(server.cloudGame().receivedOnLongLink(41).isEmpty());

        // a tap in the middle of the picture reaches the cloud phone in the middle of the touch area the room gave it
        View touch = room.findViewById(R.id.touch_view);
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, touch.getWidth() / 2f, touch.getHeight() / 2f, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, touch.getWidth() / 2f, touch.getHeight() / 2f, 0));
        GameStartSupport.waitFor(() -> server.cloudGame().receivedOnLongLink(52).size() >= 2);

        List<byte[]> configs = server.cloudGame().receivedOnLongLink(51);
        CloudGameTouchConfig area = new CloudGameTouchConfig();
        area.readFrom(new JceInputStream(configs.get(configs.size() - 1)));
        CloudGameTouchEventList down = new CloudGameTouchEventList();
        down.readFrom(new JceInputStream(server.cloudGame().receivedOnLongLink(52).get(0)));
        CloudGameTouchEvent press = down.vEvent.get(0);
        assertEquals(0, press.iAction);
        assertEquals(area.iWidth / 2, press.iX);
        assertEquals(area.iHeight / 2, press.iY);
    }
}
