package com.torletra.cloudgame.gamingroom.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.selranor.transfer.views.RenderTextureView;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerParam;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.proto.InputControl;
import com.torletra.signal.DSSignal;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDisplayContext.class)
public class GamingRoomTest {
    private StandInServer server;
    private ActivityController<FragmentActivity> hostController;
    private ActivityController<FigGamingRoomActivity> roomController;
    private FigGamingRoomActivity room;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        GameStartSupport.login("13800000003", "fortress2024");
        hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();

        // game 101 is a PC game the stand-in starts at once; the room opens as the launcher asks
        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(host, "101");
        roomController = GameStartSupport.openedRoom(host);
        room = roomController.get();
        awaitStream();
        // on a phone the first decoded picture lays the stream out again once the room has its size;
        // no picture is decoded here, and the server's size may have come before the room's layout
        FigGamingRoomPlayerParam.INSTANCE.refreshStreamLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // leaving the room stops the stream and lets the media engine go
        if (roomController != null) {
            roomController.pause().stop().destroy();
        }
        hostController.pause().stop().destroy();
        TestSupport.stopStandIn();
    }

    /** The room streams: under Robolectric the decoder's surface never comes, so the engine joins the channel
     * only when its wait for it runs out; with the whole suite's load that may take longer. */
    private void awaitStream() throws InterruptedException {
        for (int i = 0; i < 3 && !(FigGamingStatusManager.INSTANCE.isGaming() && onlyVideo(holder())); i++) {
            GameStartSupport.waitFor(() -> FigGamingStatusManager.INSTANCE.isGaming() && onlyVideo(holder()));
        }
    }

    private ViewGroup holder() {
        return room.findViewById(R.id.fig_player_holder);
    }

    /** The first frame has taken the black mask off the player, leaving the video view alone. */
    private static boolean onlyVideo(ViewGroup holder) {
        return holder.getChildCount() == 1 && holder.getChildAt(0) instanceof RenderTextureView;
    }

    /** The first mouse press the cloud game received, or null. */
    private InputControl.MouseEvent press() {
        for (byte[] body : server.cloudGame().received(CMDID.PROTOCOL_MOUSE_EVENT)) {
            try {
                InputControl.MouseEvent event = InputControl.MouseEvent.parseFrom(body);
                if (event.getButtonDown()) {
                    return event;
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** The last key the cloud game received. */
    private InputControl.KeyEvent lastKey() {
        List<byte[]> keys = server.cloudGame().received(CMDID.PROTOCOL_KEYBOARD_EVENT);
        try {
            return InputControl.KeyEvent.parseFrom(keys.get(keys.size() - 1));
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theRoomShowsTheStreamSendsATapAndAKeyAndOpensItsPanelsAndGoesHome() throws Exception {
        assertTrue(onlyVideo(holder()));

        // a tap in the middle of the picture clicks the cloud's cursor, in the middle of its 1280x720 desktop
        View touch = room.findViewById(R.id.touch_view);
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 235, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 235, 0));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        GameStartSupport.waitFor(() -> server.cloudGame().received(CMDID.PROTOCOL_KEYBOARD_EVENT).size() == 2
                && press() != null);

        InputControl.MouseEvent press = press();
        assertEquals(640, press.getX());
        assertEquals(360, press.getY());
        List<byte[]> keys = server.cloudGame().received(CMDID.PROTOCOL_KEYBOARD_EVENT);
        InputControl.KeyEvent down = InputControl.KeyEvent.parseFrom(keys.get(0));
        InputControl.KeyEvent up = InputControl.KeyEvent.parseFrom(keys.get(1));
        assertTrue(down.getPressed());
        assertFalse(up.getPressed());
        assertEquals(down.getUsbKeycode(), up.getUsbKeycode());

        // on a phone of no listed make or series the keyboard's menu key is no ESC (27) for the cloud
        ShadowBuild.setModel("Nexus 7");
        int sent = server.cloudGame().received(CMDID.PROTOCOL_KEYBOARD_EVENT).size();
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        GameStartSupport.waitFor(() -> server.cloudGame().received(CMDID.PROTOCOL_KEYBOARD_EVENT).size() >= sent + 2
                && lastKey().getUsbKeycode() == up.getUsbKeycode() && !lastKey().getPressed());
        for (byte[] key : server.cloudGame().received(CMDID.PROTOCOL_KEYBOARD_EVENT)) {
            assertTrue(InputControl.KeyEvent.parseFrom(key).getUsbKeycode() != 27);
        }

        // the floating menu opens the settings panel; back closes it and opens the exit panel
        room.findViewById(R.id.floating_outer_view).performClick();
        GameStartSupport.waitFor(() -> room.findViewById(R.id.fig_setting_panel).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.findViewById(R.id.fig_setting_panel).getVisibility());

        room.findViewById(R.id.fig_setting_panel_click).performClick();
        room.onBackPressed();
        GameStartSupport.waitFor(() -> room.findViewById(R.id.fig_multi_panel).getVisibility() == View.VISIBLE);

        assertTrue(room.findViewById(R.id.fig_setting_panel).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, room.findViewById(R.id.fig_multi_panel).getVisibility());

        // 返回主页 on a phone that has not allowed the floating window: the room hands its result back
        // and the home screen asks for the permission
        ShadowSettings.setCanDrawOverlays(false);
        FragmentActivity host = hostController.get();
        goHome();
        GameStartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View grant = dialog.findViewById(R.id.grant);
        assertEquals(List.of("开启悬浮窗", "开启悬浮窗权限，后台时可查看游戏状态", "不再提醒", "关闭", "去开启"),
                GameStartSupport.texts(dialog.getWindow().getDecorView()));
        assertTrue(grant.isShown() && dialog.findViewById(R.id.close).isShown() && dialog.findViewById(R.id.grant_icon).isShown());

        // 去开启 opens the system's floating-window page for this app
        grant.performClick();
        GameStartSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + host.getPackageName(), settings.getDataString());

        // back without allowing it the dialog stays; 不再提醒 and 关闭 close it and the game goes on in the background, told in a notification
        hostController.pause().stop();
        shadowOf(host).receiveResult(settings, Activity.RESULT_CANCELED, null);
        hostController.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());
        shadowOf(host.getApplication()).clearStartedServices();
        dialog.findViewById(R.id.ignore).performClick();
        dialog.findViewById(R.id.close).performClick();
        GameStartSupport.waitFor(() -> shadowOf(host.getApplication()).peekNextStartedService() != null);
        assertFalse(dialog.isShowing());
        assertEquals(host.getString(R.string.gaming_notification_title),
                shadowOf(host.getApplication()).getNextStartedService().getStringExtra("NOTIFICATION_TITLE"));

        // 开始游戏 on 104 while 101 is held asks to switch; the back key and 取消 keep 101 current, so the next 开始游戏 on 104 asks again
        startAndAnswer("104", null);
        startAndAnswer("104", host.getString(R.string.switch_game_cancel));
        startAndAnswer("104", host.getString(R.string.switch_game_confirm));
        // 切换 ends 101 and opens 104's room; its 返回主页 asks no more, and the game goes on in the background
        roomController = GameStartSupport.openedRoom(host);
        room = roomController.get();
        awaitStream();
        assertTrue(onlyVideo(holder()));
        assertEquals("104", server.cloudGame().runningGame(10003).sGameId);
        shadowOf(host.getApplication()).clearStartedServices();
        room.onBackPressed();
        goHome();
        GameStartSupport.waitFor(() -> shadowOf(host.getApplication()).peekNextStartedService() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(host.getString(R.string.gaming_notification_title),
                shadowOf(host.getApplication()).getNextStartedService().getStringExtra("NOTIFICATION_TITLE"));
    }

    /** Taps 返回主页 on the room's back panel; the room finishes and hands its result to the home screen. */
    private void goHome() throws InterruptedException {
        GameStartSupport.waitFor(() -> room.findViewById(R.id.fig_multi_panel).getVisibility() == View.VISIBLE);
        View shown = room.findViewById(R.id.fig_horizontal_multi_layout);
        if (!shown.isShown()) {
            shown = room.findViewById(R.id.fig_vertical_multi_layout);
        }
        shown.findViewById(R.id.fig_multi_home_layout).performClick();
        GameStartSupport.waitFor(room::isFinishing);
        roomController.pause().stop().destroy();
        roomController = null;
        shadowOf(hostController.get()).receiveResult(room.getIntent(), shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
    }

    /** Starts the game from the home screen, a second after the last start, and taps the answer in the 切换游戏 dialog (null: the back key). */
    private void startAndAnswer(String gameId, String answer) throws InterruptedException {
        String shown = answer != null ? answer : hostController.get().getString(R.string.switch_game_cancel);
        // a second on the start's guard (the app's clock) and on the signalling's guard against a repeated query (the wall clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GameStartSupport.waitFor(() -> !DSSignal.getInstance().isDuplicateGameCmd(CMDID.PROTOCOL_QUERY_GAME_STATUS_REQ));
        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().startGame(hostController.get(), gameId);
        GameStartSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && GameStartSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shown, dialog.isShowing());
        if (answer == null) {
            dialog.onBackPressed();
        } else {
            GameStartSupport.withText(dialog.getWindow().getDecorView(), answer).performClick();
        }
    }
}
