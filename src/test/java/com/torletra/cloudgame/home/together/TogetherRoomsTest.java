package com.torletra.cloudgame.home.together;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.protobuf.ByteString;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.selranor.transfer.push.MediaTransferLib;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager;
import com.torletra.cloudgame.gamingroom.impl.ShadowDisplayContext;
import com.torletra.cloudgame.gamingroom.impl.player.together.DSTogetherMultiRtcSession;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.cloudgame.home.R;
import com.torletra.proto.DSCloudgameClientProto.GameRoomEvent;
import com.torletra.proto.DSCloudgameClientProto.LoginReq;
import com.torletra.proto.DSCloudgameClientProto.QueueGameReq;
import com.torletra.proto.DSCloudgameClientProto.StartGameReq;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.proto.DSProxyRouteProto.ProxyRouteData;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** The Together tab's lobby, and a room from its creation to the launch of its game. */
@RunWith(AppProcessRunner.class)
public class TogetherRoomsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** A request to the stand-in as another user, as that user's own app would send it. */
    private JsonObject call(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(json == null ? "GET" : "POST");
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("X-Auth-Token", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Another player's own app logs in; his session token. */
    private String loginAs(String phone, String password) throws Exception {
        return call("auth/login_password", null, "{\"mobile_phone\":\"" + phone + "\",\"password\":\"" + password + "\"}").get("token").getAsString();
    }

    private static byte[] frame(CMDID cmd, byte[] body) {
        return ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN).putInt(cmd.getNumber()).putInt(8 + body.length).put(body).array();
    }

    /** A message for the cloud machine, routed through the signalling server as the app sends it. */
    private static byte[] routed(CMDID cmd, byte[] body) {
        return frame(CMDID.CMD_PROYX_ROUTE_BUSSNIESS, ProxyRouteData.newBuilder().setBody(ByteString.copyFrom(frame(cmd, body))).build().toByteArray());
    }

    /**
     * The owner's own app starts his game of the room at the signalling server, as it does when the launch's countdown
     * runs out: it logs in, queues and starts the game, and waits for the start's answer.
     */
    private void ownerStartsTheGame(long uid, String token, String roomId) throws Exception {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.cloudGame().port())) {
            OutputStream out = socket.getOutputStream();
            out.write(frame(CMDID.LOGIN_REQ, LoginReq.newBuilder().setCmdID(CMDID.LOGIN_REQ).setUid(uid).setToken(token).build().toByteArray()));
            out.write(routed(CMDID.PROTOCOL_QUEUE_GAME_REQ, QueueGameReq.newBuilder().setCmdID(CMDID.PROTOCOL_QUEUE_GAME_REQ).setUid(uid)
                    .setGameId(101).build().toByteArray()));
            out.write(routed(CMDID.PROTOCOL_START_GAME_REQ, StartGameReq.newBuilder().setCmdID(CMDID.PROTOCOL_START_GAME_REQ).setUid(uid)
                    .setGameId(101).setRoomId(roomId).setClientType("android").build().toByteArray()));
            next(new DataInputStream(socket.getInputStream()), CMDID.PROTOCOL_START_GAME_RES);
        }
    }

    /** The body of the next frame of this command that the signalling server sends to another player's app. */
    private static byte[] next(DataInputStream in, CMDID cmd) throws Exception {
        byte[] header = new byte[8];
        while (true) {
            in.readFully(header);
            ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            int got = h.getInt();
            byte[] body = new byte[h.getInt() - 8];
            in.readFully(body);
            if (got == cmd.getNumber()) {
                return body;
            }
        }
    }

    /**
     * The game room that the activity opens: the game plays there, the media engine joins the channel as this user and
     * the room gets the video of the room's owner, whose game it is.
     */
    private static ActivityController<FigGamingRoomActivity> gameRoomOpensOnChannel(Activity starter, String channel, long uid, long owner)
            throws Exception {
        ActivityController<FigGamingRoomActivity> room = GameStartSupport.openedRoom(starter);
        DSTogetherMultiRtcSession video = DSTogetherMultiRtcSession.INSTANCE;
        // under Robolectric the decoder's surface never comes, so the engine joins only when its wait for it runs out
        for (int i = 0; i < 3 && !(video.getFirstRemoteFrameSeen() && FigGamingStatusManager.INSTANCE.isGaming()); i++) {
            GameStartSupport.waitFor(() -> video.getFirstRemoteFrameSeen() && FigGamingStatusManager.INSTANCE.isGaming());
        }
        assertFalse(room.get().isFinishing());
        assertTrue(FigGamingStatusManager.INSTANCE.isGaming());
        assertEquals(channel, MediaTransferLib.latest().channelId);
        assertEquals(uid, MediaTransferLib.latest().userId);
        assertTrue(video.getFirstRemoteFrameSeen());
        assertEquals(owner, video.getBoundRemoteUid());
        return room;
    }

    @Test
    @Config(shadows = ShadowDisplayContext.class)
    public void theOwnersLaunchOpensTheGameRoomForTheReadyMember() throws Exception {
        GameStartSupport.login("13800000004", "farm2024");
        // the owner has made a room in his own app; this member joins it from the lobby and gets ready on its page
        String owner = loginAs("13800000003", "fortress2024");
        String roomId = call("together/rooms", owner, "{\"game_id\":101,\"room_name\":\"周末开黑\"}").getAsJsonObject("data").get("room_id").getAsString();
        FragmentActivity lobby = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TogetherJoinHelper.INSTANCE.join(lobby, roomId, 101, false, 0, 10003L);
        TestSupport.waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null);
        Intent prepIntent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(TogetherPrepActivity.class.getName(), prepIntent.getComponent().getClassName());
        TogetherPrepActivity prep = Robolectric.buildActivity(TogetherPrepActivity.class, prepIntent).setup().get();
        prep.findViewById(R.id.btn_primary).performClick();
        TestSupport.waitFor(() -> GameStartSupport.texts(prep.findViewById(R.id.rv_seats)).contains("已准备"));

        // the owner launches; when the countdown runs out, his app starts the game at the signalling server
        assertEquals(0, call("together/rooms/" + roomId + "/launch", owner, "{}").get("errcode").getAsInt());
        TestSupport.waitFor(() -> TogetherRoomManager.INSTANCE.getLaunchCountdown() != null);
        assertNotNull(TogetherRoomManager.INSTANCE.getLaunchCountdown());
        ownerStartsTheGame(10003L, owner, roomId);

        // the member's app enters the game on the room's channel, which the owner's game runs on
        ActivityController<FigGamingRoomActivity> room = gameRoomOpensOnChannel(prep, roomId, 10004L, 10003L);
        assertEquals(1, call("together/rooms/" + roomId, owner, null).getAsJsonObject("data").get("room_phase").getAsInt());
        room.pause().stop().destroy();
    }

    @Test
    public void theLobbyListsTheGamesTheOpenRoomsAndFindsARoomByName() throws Exception {
        GameStartSupport.login("13800000003", "fortress2024");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TogetherHomeFragment home = new TogetherHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        View root = home.requireView();
        TestSupport.waitFor(() -> GameStartSupport.texts(root).contains("星落远征"));
        assertTrue(GameStartSupport.texts(root).toString(), GameStartSupport.texts(root).contains("星落远征"));
        // the activity cards (second tab, loaded when shown): the seeded room is published
        ((ViewPager) root.findViewById(R.id.together_view_pager)).setCurrentItem(1);
        View cards = root.findViewById(R.id.content_view);
        TestSupport.waitFor(() -> GameStartSupport.texts(cards).contains("星海开黑"));
        assertTrue(GameStartSupport.texts(cards).toString(), GameStartSupport.texts(cards).contains("星海开黑"));

        home.openSearchAndQuery("星海");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View search = root.findViewById(R.id.rv_together_search);
        TestSupport.waitFor(() -> GameStartSupport.texts(search).contains("星海开黑"));
        assertTrue(GameStartSupport.texts(search).toString(), GameStartSupport.texts(search).contains("星海开黑"));
    }

    @Test
    public void aCreatedRoomIsJoinedByASecondPlayerAndItsLaunchReachesTheRoomStart() throws Exception {
        GameStartSupport.login("13800000003", "fortress2024");
        TogetherCreateActivity create = Robolectric.buildActivity(TogetherCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TogetherCreateActivity.class).putExtra("game_id", 101)).setup().get();
        TestSupport.waitFor(() -> GameStartSupport.texts(create.findViewById(R.id.tv_game_name)).contains("星落远征"));
        ((EditText) create.findViewById(R.id.et_room_name)).setText("周末开黑");
        create.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> TogetherRoomManager.INSTANCE.getCurrentRoom() != null);
        Intent prep = shadowOf(create).getNextStartedActivity();
        assertNotNull(prep);
        assertEquals(TogetherPrepActivity.class.getName(), prep.getComponent().getClassName());
        String roomId = TogetherRoomManager.INSTANCE.getCurrentRoom().room_id;
        TogetherPrepActivity room = Robolectric.buildActivity(TogetherPrepActivity.class, prep).setup().get();
        View seats = room.findViewById(R.id.rv_seats);

        // while the page stays open, a second player joins from his own app and gets ready: the room's events show it
        String token = secondPlayerJoins(roomId);
        TestSupport.waitFor(() -> GameStartSupport.texts(seats).containsAll(List.of("排队的农场主", "等待中")));
        assertTrue(GameStartSupport.texts(seats).toString(), GameStartSupport.texts(seats).containsAll(List.of("排队的农场主", "等待中")));
        assertEquals(0, call("together/rooms/" + roomId + "/ready", token, "{\"ready_state\":1}").get("errcode").getAsInt());
        TestSupport.waitFor(() -> GameStartSupport.texts(seats).contains("已准备"));
        assertTrue(GameStartSupport.texts(seats).toString(), GameStartSupport.texts(seats).contains("已准备"));
        room.findViewById(R.id.btn_primary).performClick();
        TestSupport.waitFor(() -> TogetherRoomManager.INSTANCE.getLaunchCountdown() != null);
        assertNotNull(TogetherRoomManager.INSTANCE.getLaunchCountdown());

        // the countdown runs out and the owner's app starts the game for the room
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        GameStartSupport.waitFor(() -> !server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).isEmpty());
        assertEquals(GameStartSupport.toast() + " " + GameStartSupport.texts(room.getWindow().getDecorView()),
                1, server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).size());
    }

    /** The second player's own app logs in and joins the room. */
    private String secondPlayerJoins(String roomId) throws Exception {
        String token = loginAs("13800000004", "farm2024");
        assertEquals(0, call("together/rooms/" + roomId + "/join", token, "{\"client_type\":\"android\"}").get("errcode").getAsInt());
        return token;
    }

    private static String createRoom() throws Exception {
        AtomicReference<TogetherEnterResult> created = new AtomicReference<>();
        TogetherRoomManager.INSTANCE.createRoom(101, "周末开黑", "", null, 4, result -> {
            created.set(result);
            return Unit.INSTANCE;
        });
        TestSupport.waitFor(() -> created.get() != null);
        return created.get().getRoom().room_id;
    }

    @Test
    public void theOwnerKicksAMemberOutOfTheRoom() throws Exception {
        GameStartSupport.login("13800000003", "fortress2024");
        String roomId = createRoom();
        String token = secondPlayerJoins(roomId);

        AtomicReference<Boolean> kicked = new AtomicReference<>();
        TogetherRoomManager.INSTANCE.kickMember(10004L, "android", (ok, msg) -> {
            kicked.set(ok);
            return Unit.INSTANCE;
        });
        TestSupport.waitFor(() -> kicked.get() != null);

        assertTrue(kicked.get());
        assertEquals(1, TogetherRoomManager.INSTANCE.getCurrentRoom().members.size());
        JsonObject seen = call("together/rooms/" + roomId, token, null).getAsJsonObject("data");
        assertEquals(1, seen.getAsJsonArray("members").size());
        assertFalse(seen.get("already_in_room").getAsBoolean());
    }

    @Test
    public void aRoomInviteOnTheClipboardIsOfferedAndJoinedWithItsPassword() throws Exception {
        GameStartSupport.login("13800000003", "fortress2024");
        // another player creates a room with a password in his own app, which copies its invite text
        String token = loginAs("13800000004", "farm2024");
        String roomId = call("together/rooms", token, "{\"game_id\":101,\"room_name\":\"农场开黑\",\"password\":\"8866\"}")
                .getAsJsonObject("data").get("room_id").getAsString();
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", TogetherInviteClipboard.INSTANCE.buildInviteText("农场开黑", roomId)));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TogetherHomeFragment()).commitNow();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(GameStartSupport.texts(offer.getWindow().getDecorView()).toString().contains(roomId));
        offer.findViewById(R.id.btn_together_dialog_confirm).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog password = ShadowDialog.getLatestDialog();
        assertEquals("密码房间", ((TextView) password.findViewById(R.id.tv_together_dialog_title)).getText().toString());
        ((EditText) password.findViewById(R.id.et_together_dialog_input)).setText("8866");
        password.findViewById(R.id.btn_together_dialog_confirm).performClick();

        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(TogetherPrepActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, call("together/rooms/" + roomId, token, null).getAsJsonObject("data").getAsJsonArray("members").size());
    }

    @Test
    public void theGamePickerFindsTheGameForANewRoomByName() throws Exception {
        GameStartSupport.login("13800000003", "fortress2024");
        TogetherCreateActivity create = Robolectric.buildActivity(TogetherCreateActivity.class).setup().get();
        TestSupport.waitFor(() -> GameStartSupport.texts(create.findViewById(R.id.tv_game_name)).contains("星落远征"));
        create.findViewById(R.id.btn_select_game).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        EditText search = picker.findViewById(R.id.et_picker_search);
        search.setText("影之");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        View games = picker.findViewById(R.id.rv_picker_games);
        assertEquals(GameStartSupport.texts(games).toString(), 1, ((androidx.recyclerview.widget.RecyclerView) games).getAdapter().getItemCount());
        ((android.view.ViewGroup) games).getChildAt(0).performClick();
        assertEquals("影之对决", ((TextView) create.findViewById(R.id.tv_game_name)).getText().toString());
    }

    /** Joining r-5002, whose game is already running, leads to the mid-join page. */
    private ActivityController<TogetherMidJoinActivity> joinThePlayingRoom(FragmentActivity lobby) throws Exception {
        TogetherJoinHelper.INSTANCE.join(lobby, "r-5002", 101, false, 1, 10002L);
        TestSupport.waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null);
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(TogetherMidJoinActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TogetherMidJoinActivity.class, next).setup();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as a phone measures them
    public void joiningARoomInPlayOpensTheMidJoinPageWithItsSeat() throws Exception {
        GameStartSupport.login("13800000004", "farm2024");
        FragmentActivity lobby = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        TogetherMidJoinActivity midJoin = joinThePlayingRoom(lobby).get();

        assertEquals("深空远航", ((TextView) midJoin.findViewById(R.id.tv_room_title)).getText().toString());
        assertTrue(((TextView) midJoin.findViewById(R.id.tv_room_meta)).getText().toString().contains("已锁定 2P 座位"));
        assertEquals("r-5002", TogetherRoomManager.INSTANCE.getCurrentRoom().room_id);
        // 加入游戏 and 离开 stay on the screen, below the seats
        View page = midJoin.findViewById(android.R.id.content);
        for (int id : new int[]{R.id.btn_join, R.id.btn_leave}) {
            View button = midJoin.findViewById(id);
            assertTrue(button.getTop() + ".." + button.getBottom() + " of " + page.getHeight(),
                    button.getHeight() > 0 && button.getBottom() <= page.getHeight());
        }
    }

    @Test
    @Config(shadows = ShadowDisplayContext.class)
    public void aMidJoinEnteredInTimeOpensTheGameRoomAndKeepsItsSeat() throws Exception {
        GameStartSupport.login("13800000004", "farm2024");
        ActivityController<FragmentActivity> lobby = Robolectric.buildActivity(FragmentActivity.class).setup();
        ActivityController<TogetherMidJoinActivity> midJoin = joinThePlayingRoom(lobby.get());
        lobby.pause().stop();

        midJoin.get().findViewById(R.id.btn_join).performClick();
        TestSupport.waitFor(() -> midJoin.get().isFinishing());
        assertTrue(midJoin.get().isFinishing());
        midJoin.pause().stop().destroy();
        lobby.start().resume();

        ActivityController<FigGamingRoomActivity> room = gameRoomOpensOnChannel(lobby.get(), "r-5002", 10004L, 10002L);
        // the page's 60 s pass and the stand-in's too: the seat entered is kept, with no timeout page
        server.cloudGame().config().addProperty("midjoin_seconds", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Thread.sleep(2_000); // the stand-in looks at an unentered seat each second
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("r-5002", TogetherRoomManager.INSTANCE.getCurrentRoom().room_id);
        assertEquals(2, call("together/rooms/r-5002", null, null).getAsJsonObject("data").get("member_count").getAsInt());
        room.pause().stop().destroy();
    }

    @Test
    public void aMidJoinThatTimesOutEndsOnTheTerminalPage() throws Exception {
        GameStartSupport.login("13800000004", "farm2024");
        FragmentActivity lobby = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        lobby.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TogetherHomeFragment()).commitNow();
        // the room's owner (10002) plays in his own app, online at the signalling server
        Socket owner = new Socket(InetAddress.getLoopbackAddress(), server.cloudGame().port());
        owner.setSoTimeout(30_000);
        owner.getOutputStream().write(frame(CMDID.LOGIN_REQ, LoginReq.newBuilder().setCmdID(CMDID.LOGIN_REQ).setUid(10002L)
                .setToken(loginAs("13800000002", "kart2024")).build().toByteArray()));
        DataInputStream told = new DataInputStream(owner.getInputStream());
        next(told, CMDID.LOGIN_RES);
        // the stand-in counts the page's countdown as ten seconds here, room for the phone's 60 s to pass alongside, a second
        // a step, from the page's start after the join's answer, as on a phone, also on a loaded machine
        server.cloudGame().config().addProperty("midjoin_seconds", 10);
        TogetherMidJoinActivity midJoin = joinThePlayingRoom(lobby).get();
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return midJoin.isFinishing();
        });

        Intent end = shadowOf(midJoin).getNextStartedActivity();
        assertEquals(TogetherTerminalActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(midJoin.isFinishing());
        TogetherTerminalActivity terminal = Robolectric.buildActivity(TogetherTerminalActivity.class, end).setup().get();
        assertEquals("接入超时，座位已释放", ((TextView) terminal.findViewById(R.id.tv_reason)).getText().toString());
        terminal.findViewById(R.id.btn_back).performClick();
        assertTrue(terminal.isFinishing());

        // after its grace the stand-in releases the seat: the owner is told the join failed, the member's app leaves the
        // room (the lobby offers 加入 again, not 返回队伍) and the room is its owner's alone
        GameRoomEvent event;
        do {
            event = GameRoomEvent.parseFrom(next(told, CMDID.PROTOCOL_GAME_ROOM_EVENT));
        } while (event.getEventType() != 12);
        owner.close();
        assertEquals("join_failed", JsonParser.parseString(event.getEventBody()).getAsJsonObject().get("reason").getAsString());
        TestSupport.waitFor(() -> TogetherRoomManager.INSTANCE.getCurrentRoom() == null);
        assertNull(TogetherRoomManager.INSTANCE.getCurrentRoom());
        assertEquals(1, call("together/rooms/r-5002", null, null).getAsJsonObject("data").get("member_count").getAsInt());
    }

    @Test
    public void theSearchTabSearchesByItsButtonAndTheKeyboardAndSaysWhenNoRoomMatches() throws Exception {
        GameStartSupport.login("13800000003", "fortress2024");
        View root = Robolectric.buildActivity(com.torletra.cloudgame.home.FigHomePageActivity.class).setup().get().getWindow().getDecorView();
        GameStartSupport.withText(root, "一起玩").performClick();
        TestSupport.waitFor(() -> GameStartSupport.withText(root, "搜一搜") != null);
        GameStartSupport.withText(root, "搜一搜").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EditText input = root.findViewById(R.id.et_together_search);
        View button = root.findViewById(R.id.btn_together_search);
        View empty = root.findViewById(R.id.tv_together_search_empty);
        View row = (View) button.getParent(); // as wide as the screen, 搜索 within it
        assertTrue(button.getLeft() + ".." + button.getRight() + " of " + row.getWidth() + " of " + root.getWidth(),
                button.isShown() && button.getWidth() > 0 && button.getRight() <= row.getWidth() && row.getWidth() == root.getWidth());
        assertFalse(empty.isShown());

        input.setText("不存在的房间名xyz");
        button.performClick();
        TestSupport.waitFor(empty::isShown);
        assertEquals(List.of("没有找到相关房间"), GameStartSupport.texts(empty));

        // the keyboard offers the field's action key, and that key searches
        EditorInfo keyboard = new EditorInfo();
        android.view.inputmethod.InputConnection connection = input.onCreateInputConnection(keyboard);
        assertEquals(0, keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setText("星海");
        connection.performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        View found = root.findViewById(R.id.rv_together_search);
        TestSupport.waitFor(() -> GameStartSupport.texts(found).contains("星海开黑"));
        assertTrue(GameStartSupport.texts(found).toString(), GameStartSupport.texts(found).contains("星海开黑"));
        assertFalse(empty.isShown());
    }
}
