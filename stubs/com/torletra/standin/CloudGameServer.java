package com.torletra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.duowan.YYT.CloudGamePacket;
import com.duowan.YYT.ProtocolPacket;
import com.duowan.taf.jce.JceInputStream;
import com.dornezo.YYT.CloudGameBaseInfo;
import com.dornezo.YYT.CloudGameQueueGameBaseInfo;
import com.dornezo.YYT.CloudGameQueuePushInfo;
import com.dornezo.YYT.GetCloudGameEnterQueueInfoRsp;
import com.dornezo.YYT.GetUserCloudGameQueueInfoRsp;
import com.dornezo.YYT.GetUserRunningGameRsp;
import com.google.protobuf.Message;
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameUpstreamParam;
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameUpstreamSuccessRsp;
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.PhoneCloudGameState;
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.UpdateCloudGameUpStreamParam;
import com.torletra.proto.CloudgameHost;
import com.torletra.proto.DSCloudgameClientProto.DequeueReq;
import com.torletra.proto.DSCloudgameClientProto.DequeueRes;
import com.torletra.proto.DSCloudgameClientProto.EQueueResCode;
import com.torletra.proto.DSCloudgameClientProto.EUserGameStatus;
import com.torletra.proto.DSCloudgameClientProto.GameRoomEvent;
import com.torletra.proto.DSCloudgameClientProto.GameStatusEvent;
import com.torletra.proto.DSCloudgameClientProto.HoldGameReq;
import com.torletra.proto.DSCloudgameClientProto.HoldGameRes;
import com.torletra.proto.DSCloudgameClientProto.LoginReq;
import com.torletra.proto.DSCloudgameClientProto.LoginRes;
import com.torletra.proto.DSCloudgameClientProto.Ping;
import com.torletra.proto.DSCloudgameClientProto.QueryUserGameStatusRes;
import com.torletra.proto.DSCloudgameClientProto.QueueGameEvent;
import com.torletra.proto.DSCloudgameClientProto.QueueGameReq;
import com.torletra.proto.DSCloudgameClientProto.QueueGameRes;
import com.torletra.proto.DSCloudgameClientProto.StartGameReq;
import com.torletra.proto.DSCloudgameClientProto.StartGameRes;
import com.torletra.proto.DSCloudgameClientProto.StopGameReq;
import com.torletra.proto.DSCloudgameClientProto.StopGameRes;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.proto.DSProxyRouteProto.ProxyRouteData;
import com.torletra.proto.InputControl;
import com.torletra.proto.Media;
import com.torletra.proto.ProxyRouteMain;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.torletra.standin.StandInServer.md5;
import static com.torletra.standin.StandInServer.o;
import static com.torletra.standin.StandInServer.now;

/**
 * Stand-in for the cloud-game signalling server, which can't be had here. A TCP server on
 * 127.0.0.1 that speaks the app's frames (4-byte little-endian command id, 4-byte little-endian
 * length including the header, protobuf body): PING and LOGIN_REQ come bare, everything else comes
 * wrapped in ProxyRouteData, and answers go back bare. It keeps one session a user, made from the
 * backend stand-in's users (a held game is a running session) and data/cloudgame.json: the status
 * query, the queue (refused for a missing real name, a VIP-only game, no trial time or no game time
 * left; the position from the user's queue data, counted down by QueueGameEvents), the start (room
 * id and channel credentials), stop (a play record), hold and dequeue. The room's commands are
 * answered where the app waits for an answer, and every message for the cloud machine is kept for
 * received(). Frames of command 37 are the cloud game's long link, which the mobile game module
 * speaks (a JCE CloudGamePacket holding a ProtocolPacket): the cloud phone takes the stream's
 * parameters (41, answered 45) and then pushes the room's stream (42), takes new ones (43, answered
 * 44) and the touch area (51, answered 53); every such packet is kept for receivedOnLongLink().
 * While he plays it counts down the time that limits him: his game time, or with none left his
 * trial of the game (a VIP's none). Over WUP it tells the backend stand-in a user's running game
 * (getUserRunningGame), his place in the queue (getUserCloudGameQueueInfo) and, before the queue,
 * his game and trial time and which of them limits him (getCloudGameEnterQueueInfo). The game of a
 * Together room that its owner launches runs under the room's id, and its start sets the room playing
 * (TogetherApi.gameStarted). StandInServer starts it and hands its address out in the proxy lists.
 */
public class CloudGameServer {
    private final StandInServer backend;
    private final ServerSocket server;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<Long, Session> games = new ConcurrentHashMap<>();
    private final Map<Long, Conn> online = new ConcurrentHashMap<>();
    private final List<Object[]> received = Collections.synchronizedList(new ArrayList<>());
    private final List<ProtocolPacket> longLinkPackets = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger rooms = new AtomicInteger(1);

    /**
     * A user's game on the server.
     */
    private static class Session {
        int gameId;
        EUserGameStatus status;
        int position;
        String roomId;
        String channelToken = "";
        boolean hold;
        long enterTs;
        ScheduledFuture<?> tick;
        ScheduledFuture<?> clock;
    }

    CloudGameServer(StandInServer backend) throws IOException {
        this.backend = backend;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "cloudgame-standin");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        timer.shutdownNow();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn conn : new ArrayList<>(online.values())) {
            conn.close();
        }
    }

    /**
     * The bodies of the messages for the cloud machine that came with this command, oldest first.
     */
    public List<byte[]> received(CMDID cmd) {
        List<byte[]> out = new ArrayList<>();
        synchronized (received) {
            for (Object[] message : received) {
                if (message[0] == cmd) {
                    out.add((byte[]) message[1]);
                }
            }
        }
        return out;
    }

    /**
     * Sends a together room's event (TogetherRoomManager's PROTOCOL_GAME_ROOM_EVENT) to the user, when the
     * user's signalling channel is logged in.
     */
    void roomEvent(long uid, int type, String roomId, String body) {
        Conn conn = online.get(uid);
        if (conn != null) {
            conn.send(CMDID.PROTOCOL_GAME_ROOM_EVENT, GameRoomEvent.newBuilder().setCmdID(CMDID.PROTOCOL_GAME_ROOM_EVENT)
                    .setEventType(type).setRoomId(roomId).setEventBody(body).build());
        }
    }

    /**
     * The bodies of the packets with this protocol id that came over the long link, oldest first.
     */
    public List<byte[]> receivedOnLongLink(int protocolId) {
        List<byte[]> out = new ArrayList<>();
        synchronized (longLinkPackets) {
            for (ProtocolPacket packet : longLinkPackets) {
                if (packet.protocolId == protocolId) {
                    out.add(packet.packetBytes);
                }
            }
        }
        return out;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Thread reader = new Thread(new Conn(server.accept()), "cloudgame-standin-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * One client connection: frames in on its thread, answers and pushes out under its lock.
     */
    private class Conn implements Runnable {
        final Socket socket;
        long uid;
        /** The desktop size the client last asked the cloud machine to encode. */
        int desktopWidth;
        int desktopHeight;

        Conn(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                byte[] header = new byte[8];
                while (true) {
                    in.readFully(header);
                    ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                    int cmd = h.getInt();
                    byte[] body = new byte[h.getInt() - 8];
                    in.readFully(body);
                    if (cmd == LONG_LINK_CMD) {
                        longLink(this, body);
                    } else {
                        handle(this, CMDID.forNumber(cmd), body);
                    }
                }
            } catch (Exception e) {
                close();
            }
        }

        void send(CMDID cmd, Message message) {
            send(cmd.getNumber(), message.toByteArray());
        }

        synchronized void send(int cmd, byte[] body) {
            ByteBuffer frame = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
            frame.putInt(cmd).putInt(8 + body.length).put(body);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame.array());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            online.remove(uid, this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Conn conn, CMDID cmd, byte[] body) throws Exception {
        if (cmd == CMDID.PING) {
            conn.send(cmd, Ping.newBuilder().setCmdID(cmd).setReqTimestamp(Ping.parseFrom(body).getReqTimestamp()).build());
        } else if (cmd == CMDID.LOGIN_REQ) {
            LoginReq req = LoginReq.parseFrom(body);
            Long uid = backend.sessions.get(req.getToken());
            boolean ok = uid != null && uid == req.getUid();
            if (ok) {
                conn.uid = uid;
                online.put(uid, conn);
            }
            conn.send(CMDID.LOGIN_RES, LoginRes.newBuilder().setCmdID(CMDID.LOGIN_RES).setErrcode(ok ? 0 : 1).build());
        } else if ((cmd == CMDID.CMD_PROYX_ROUTE_BUSSNIESS || cmd == CMDID.CMD_Proxy_Route_Host) && conn.uid != 0) {
            ByteBuffer inner = ByteBuffer.wrap(ProxyRouteData.parseFrom(body).getBody().toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            CMDID innerCmd = CMDID.forNumber(inner.getInt());
            byte[] innerBody = new byte[inner.getInt() - 8];
            inner.get(innerBody);
            received.add(new Object[]{innerCmd, innerBody});
            routed(conn, innerCmd, innerBody);
        }
    }

    private static final int LONG_LINK_CMD = 37;

    /**
     * A packet of the long link from a logged-in connection: kept, and answered by the cloud phone
     * of the user's session.
     */
    private void longLink(Conn conn, byte[] body) {
        CloudGamePacket packet = new CloudGamePacket();
        packet.readFrom(new JceInputStream(body));
        if (conn.uid != 0 && "userlogin".equals(packet.sCommand)) {
            // the signal node answers the room's login probe with the same login
            conn.send(LONG_LINK_CMD, packet.toByteArray());
            return;
        }
        if (conn.uid == 0 || packet.packetBytes == null || !("proxy".equals(packet.sCommand) || "control".equals(packet.sCommand))) {
            return;
        }
        ProtocolPacket in = new ProtocolPacket();
        in.readFrom(new JceInputStream(packet.packetBytes));
        longLinkPackets.add(in);
        Session s = session(conn.uid);
        boolean playing = s != null && s.status == EUserGameStatus.InGaming;
        switch (in.protocolId) {
            case 41: {
                CloudGameUpstreamParam param = new CloudGameUpstreamParam();
                param.readFrom(new JceInputStream(in.packetBytes));
                if (playing) {
                    reply(conn, 45, new PhoneCloudGameState(0, "", null));
                }
                reply(conn, 42, new PhoneCloudGameState(playing ? 2 : 3, "", playing ? pushed(s, param).toByteArray() : null));
                break;
            }
            case 43: {
                UpdateCloudGameUpStreamParam update = new UpdateCloudGameUpStreamParam();
                update.readFrom(new JceInputStream(in.packetBytes));
                boolean taken = playing && update.params != null;
                reply(conn, 44, new PhoneCloudGameState(taken ? 0 : 1, "", taken ? pushed(s, update.params).toByteArray() : null));
                break;
            }
            case 51:
                reply(conn, 53, new PhoneCloudGameState(playing ? 0 : 1, "", null));
                break;
            default:
                // touches, keys and the other packets for the cloud phone are only recorded
                break;
        }
    }

    /** The stream the cloud phone pushes for the session's room with these parameters. */
    private static CloudGameUpstreamSuccessRsp pushed(Session s, CloudGameUpstreamParam param) {
        CloudGameUpstreamSuccessRsp rsp = new CloudGameUpstreamSuccessRsp();
        rsp.sStreamName = s.roomId;
        rsp.lUid = param.lUid;
        rsp.iWidth = param.iWidth;
        rsp.iHeight = param.iHeight;
        rsp.iVideoBitRate = param.iVideoBitRate;
        rsp.iVideoFrameRate = param.iVideoFrameRate;
        rsp.sCodec = param.iEnableH265 == 1 ? "h265" : "h264";
        rsp.upStreamTpye = param.upStreamType;
        return rsp;
    }

    private static void reply(Conn conn, int protocolId, PhoneCloudGameState state) {
        CloudGamePacket packet = new CloudGamePacket();
        packet.sCommand = "proxy";
        packet.packetBytes = new ProtocolPacket(protocolId, state.toByteArray()).toByteArray();
        conn.send(LONG_LINK_CMD, packet.toByteArray());
    }

    private void routed(Conn conn, CMDID cmd, byte[] body) throws Exception {
        switch (cmd) {
            case PROTOCOL_QUERY_GAME_STATUS_REQ:
                conn.send(CMDID.PROTOCOL_QUERY_GAME_STATUS_RES, status(conn.uid));
                break;
            case PROTOCOL_QUEUE_GAME_REQ:
                queue(conn, QueueGameReq.parseFrom(body));
                break;
            case PROTOCOL_DEQUEUE_GAME_REQ:
                DequeueReq dequeue = DequeueReq.parseFrom(body);
                end(conn.uid);
                conn.send(CMDID.PROTOCOL_DEQUEUE_GAME_RES, DequeueRes.newBuilder().setCmdID(CMDID.PROTOCOL_DEQUEUE_GAME_RES)
                        .setUid(conn.uid).setGameId(dequeue.getGameId()).build());
                break;
            case PROTOCOL_START_GAME_REQ:
                conn.send(CMDID.PROTOCOL_START_GAME_RES, start(conn.uid, StartGameReq.parseFrom(body)));
                clock(conn);
                break;
            case PROTOCOL_STOP_GAME_REQ:
                conn.send(CMDID.PROTOCOL_STOP_GAME_RES, stop(conn.uid, StopGameReq.parseFrom(body)));
                break;
            case PROTOCOL_HOLD_GAME_REQ:
                HoldGameReq hold = HoldGameReq.parseFrom(body);
                Session held = games.get(conn.uid);
                if (held != null) {
                    held.hold = hold.getEnable() == 1;
                }
                conn.send(CMDID.PROTOCOL_HOLD_GAME_RES, HoldGameRes.newBuilder().setCmdID(CMDID.PROTOCOL_HOLD_GAME_RES)
                        .setErrcode(held == null ? 1 : 0).setEnable(hold.getEnable()).build());
                break;
            case CMD_Cloud_Game_Proxy_Change:
                conn.send(CMDID.CMD_Cloud_Game_Proxy_Change_Res, CloudgameHost.CloudGameProxyChangeRes.newBuilder()
                        .setCmdID(CMDID.CMD_Cloud_Game_Proxy_Change_Res).build());
                break;
            case PROTOCOL_COMMAND_REQUEST:
                ProxyRouteMain.CGServerStatus.Builder status = ProxyRouteMain.CGServerStatus.newBuilder().setCmdID(CMDID.PROTOCOL_COMMAND_REQUEST_RES);
                for (Map.Entry<String, JsonElement> e : config().getAsJsonObject("server_features").entrySet()) {
                    status.putFeatures(e.getKey(), e.getValue().getAsString());
                }
                conn.send(CMDID.PROTOCOL_COMMAND_REQUEST_RES, status.build());
                break;
            case PROTOCOL_ENCODE_PARAMS:
                Media.CloudGameAVCodec codec = Media.CloudGameAVCodec.parseFrom(body);
                conn.desktopWidth = codec.getVideoWidth();
                conn.desktopHeight = codec.getVideoHeight();
                conn.send(CMDID.PROTOCOL_ENCODE_PARAMS_RES, Media.ChangeAvCodeRes.newBuilder().setCmdID(CMDID.PROTOCOL_ENCODE_PARAMS_RES)
                        .setAvcodeData(codec.toByteString()).setRs(0).build());
                conn.send(CMDID.PROTOCOL_NOTIFY_AVREADY, ProxyRouteMain.CloudGameReay.newBuilder().setCmdID(CMDID.PROTOCOL_NOTIFY_AVREADY)
                        .setWidth(codec.getVideoWidth()).setHeight(codec.getVideoHeight()).build());
                break;
            case PROTOCOL_CLOUD_CURSOR_REQ:
                // The cloud machine's cursor: shown, 32x32, in the middle of the desktop being encoded.
                conn.send(CMDID.PROTOCOL_CLOUD_CURSOR_RES, InputControl.CloudCursorDataRes.newBuilder()
                        .setCmdID(CMDID.PROTOCOL_CLOUD_CURSOR_RES).setVisible(1).setWidth(32).setHeight(32)
                        .setX(conn.desktopWidth / 2).setY(conn.desktopHeight / 2).build());
                break;
            default:
                // Input and the other messages for the cloud machine are only recorded.
                break;
        }
    }

    /**
     * WUP cloudgameui.getUserRunningGame: the game the user still plays, with its room and its
     * catalogue entry; empty when he plays none.
     */
    public GetUserRunningGameRsp runningGame(long uid) {
        GetUserRunningGameRsp rsp = new GetUserRunningGameRsp();
        Session s = backend.user(uid) == null ? null : session(uid);
        JsonObject game = s == null || s.status != EUserGameStatus.InGaming ? null : backend.game(s.gameId);
        if (game != null) {
            CloudGameBaseInfo info = new CloudGameBaseInfo();
            info.sGamePackage = game.get("id").getAsString();
            info.sGameName = game.get("name").getAsString();
            info.sMainCover = game.get("main_image_url").getAsString();
            info.sMobilePic = game.get("mobile_image_url").getAsString();
            info.sWebPic = game.get("web_image_url").getAsString();
            info.iGameType = game.get("type").getAsInt();
            info.bIsVertical = game.get("is_vertical").getAsInt() == 1;
            rsp.sGameId = info.sGamePackage;
            rsp.sRoomId = s.roomId;
            rsp.tGameInfo = info;
            rsp.sServerIP = server.getInetAddress().getHostAddress();
            rsp.iServerPort = port();
            rsp.iIsAvailable = 1;
        }
        return rsp;
    }

    /**
     * WUP cloudgameui.getUserCloudGameQueueInfo: the user's place in the queue and its game; empty
     * when he does not queue.
     */
    public GetUserCloudGameQueueInfoRsp queueInfo(long uid) {
        GetUserCloudGameQueueInfoRsp rsp = new GetUserCloudGameQueueInfoRsp();
        Session s = backend.user(uid) == null ? null : session(uid);
        JsonObject game = s == null || s.status != EUserGameStatus.InQueuing ? null : backend.game(s.gameId);
        if (game != null) {
            CloudGameQueuePushInfo push = new CloudGameQueuePushInfo();
            push.sGameId = game.get("id").getAsString();
            push.lUid = uid;
            push.iRank = s.position;
            push.sRoomId = s.roomId;
            push.sQueueSessionId = s.roomId;
            push.lExpectedWaitTime = s.position * config().get("queue_step_ms").getAsLong() / 1000;
            CloudGameQueueGameBaseInfo info = new CloudGameQueueGameBaseInfo();
            info.sGamePackage = push.sGameId;
            info.sGameName = game.get("name").getAsString();
            info.sMainCover = game.get("main_image_url").getAsString();
            info.sMobilePic = game.get("mobile_image_url").getAsString();
            info.sWebPic = game.get("web_image_url").getAsString();
            info.iGameType = game.get("type").getAsInt();
            info.bIsVertical = game.get("is_vertical").getAsInt() == 1;
            rsp.tCloudGameQueuePushInfo = push;
            rsp.tGameBaseInfo = info;
        }
        return rsp;
    }

    /**
     * Its data (data/cloudgame.json) as it stands in this run.
     */
    public JsonObject config() {
        return backend.data.get("cloudgame");
    }

    /**
     * The user's session; a game the user holds (data: hold_game) is one still running.
     */
    private Session session(long uid) {
        return games.computeIfAbsent(uid, id -> {
            JsonElement hold = backend.user(id).get("hold_game");
            if (hold == null || hold.isJsonNull()) {
                return null;
            }
            Session s = new Session();
            s.gameId = hold.getAsJsonObject().get("game_id").getAsInt();
            s.roomId = hold.getAsJsonObject().get("room_id").getAsString();
            s.status = EUserGameStatus.InGaming;
            s.hold = true;
            s.enterTs = now();
            s.channelToken = md5(id + s.roomId + s.enterTs);
            return s;
        });
    }

    private QueryUserGameStatusRes status(long uid) {
        QueryUserGameStatusRes.Builder res = QueryUserGameStatusRes.newBuilder().setCmdID(CMDID.PROTOCOL_QUERY_GAME_STATUS_RES)
                .setErrcode(0).setStatus(EUserGameStatus.NOPlayingGame);
        Session s = session(uid);
        if (s != null) {
            res.setGameId(s.gameId).setStatus(s.status).setQueuingIndex(s.position).setRoomId(s.roomId)
                    .putGameSettings("hold_game", s.hold ? "1" : "0");
            if (s.status == EUserGameStatus.InGaming) {
                res.setChannelAppid(config().get("channel_appid").getAsInt()).setChannelUid((int) uid).setChannelToken(s.channelToken);
            }
        }
        return res.build();
    }

    /**
     * Why the user can't queue for the game, as the QueueGameRes error code; 0 when he can.
     */
    private EQueueResCode refusal(JsonObject user, JsonObject game, boolean trial) {
        Session s = session(user.get("uid").getAsLong());
        if (s != null && s.gameId != game.get("id").getAsInt()) {
            return EQueueResCode.QueueInGaming;
        }
        if (!user.getAsJsonObject("realname").get("verified").getAsBoolean()) {
            return trial ? EQueueResCode.QueueNoGameIdentify : EQueueResCode.QueueNoGameCerified;
        }
        boolean vip = RestApi.isVip(user);
        if (!vip && config().getAsJsonArray("vip_only_games").contains(game.get("id"))) {
            return EQueueResCode.QueueNoPrivilege;
        }
        if (trial) {
            return trialLeft(user.get("uid"), game.get("id")) > 0 ? EQueueResCode.QueueNone : EQueueResCode.QueueNoTrialTime;
        }
        return vip || RestApi.totalTime(user) > 0 ? EQueueResCode.QueueNone : EQueueResCode.QueueNoAvaliableTime;
    }

    /**
     * The seconds of his trial of the game the user has left: the trial's length less what he used of it.
     */
    private long trialLeft(JsonElement uid, JsonElement gameId) {
        long used = 0;
        JsonArray trials = config().getAsJsonArray("trial_used");
        synchronized (trials) {
            for (JsonElement e : trials) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("uid").equals(uid) && t.get("game_id").equals(gameId)) {
                    used += t.get("used_sec").getAsLong();
                }
            }
        }
        return Math.max(0, config().get("trial_seconds").getAsLong() - used);
    }

    /**
     * WUP cloudgameui.getCloudGameEnterQueueInfo, asked before the queue: the user's game time, his trial time
     * left for the game, and which of them his play is limited by (0 none for a VIP, 1 his game time, 2 the trial
     * when he has no game time left); no wish or gift draws.
     */
    public GetCloudGameEnterQueueInfoRsp enterQueueInfo(long uid, String gameId) {
        JsonObject user = backend.user(uid);
        JsonObject game = gameId.matches("\\d+") ? backend.game(Long.parseLong(gameId)) : null;
        GetCloudGameEnterQueueInfoRsp rsp = new GetCloudGameEnterQueueInfoRsp();
        rsp.vDrawInfo = new ArrayList<>();
        if (user != null && game != null) {
            rsp.lAvailableTime = RestApi.totalTime(user);
            rsp.lTrialTime = trialLeft(user.get("uid"), game.get("id"));
            rsp.iLimitStatus = limit(user);
        }
        return rsp;
    }

    /** Which time limits the user's play, as getCloudGameEnterQueueInfo names it. */
    private static int limit(JsonObject user) {
        return RestApi.isVip(user) ? 0 : RestApi.totalTime(user) > 0 ? 1 : 2;
    }

    private String refusalMessage(EQueueResCode code) {
        return config().getAsJsonObject("refusals").get(String.valueOf(code.getNumber())).getAsString();
    }

    private void queue(Conn conn, QueueGameReq req) {
        JsonObject game = backend.game(req.getGameId());
        QueueGameRes.Builder res = QueueGameRes.newBuilder().setCmdID(CMDID.PROTOCOL_QUEUE_GAME_RES);
        if (game == null) {
            conn.send(CMDID.PROTOCOL_QUEUE_GAME_RES, res.setErrcode(EQueueResCode.QueueAreaNoSurport.getNumber())
                    .setErrmsg(refusalMessage(EQueueResCode.QueueAreaNoSurport)).build());
            return;
        }
        JsonObject user = backend.user(conn.uid);
        EQueueResCode refusal = refusal(user, game, req.getGameTrial() == 1);
        if (refusal != EQueueResCode.QueueNone) {
            conn.send(CMDID.PROTOCOL_QUEUE_GAME_RES, res.setErrcode(refusal.getNumber()).setErrmsg(refusalMessage(refusal)).build());
            return;
        }
        Session s = games.get(conn.uid);
        if (s == null) {
            s = new Session();
            s.gameId = game.get("id").getAsInt();
            String together = TogetherApi.launchedRoom(backend, conn.uid, s.gameId);
            s.roomId = together != null ? together : config().get("room_prefix").getAsString() + rooms.getAndIncrement();
            JsonObject queue = user.getAsJsonObject("queue");
            s.position = queue.get("privilege").getAsBoolean() ? 0 : queue.get("index").getAsInt();
            games.put(conn.uid, s);
        }
        if (s.status != EUserGameStatus.InGaming) {
            s.status = s.position > 0 ? EUserGameStatus.InQueuing : EUserGameStatus.HaveHoldGame;
        }
        conn.send(CMDID.PROTOCOL_QUEUE_GAME_RES, res.setErrcode(0).setQueuingIndex(s.position).setRoomId(s.roomId).setStatus(s.status)
                .setRemainTime(config().get("hold_seconds").getAsLong()).build());
        if (s.position > 0 && s.tick == null) {
            long step = config().get("queue_step_ms").getAsLong();
            Session queued = s;
            s.tick = timer.scheduleAtFixedRate(() -> advance(conn.uid, queued), step, step, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * One place forward in the queue, pushed to the user; at the head the machine is held for him.
     * A queue privilege granted while waiting (a speed-up) takes him to the head at once.
     */
    private void advance(long uid, Session s) {
        QueueGameEvent.Builder event = QueueGameEvent.newBuilder().setCmdID(CMDID.PROTOCOL_QUEUE_GAME_EVENT).setUid(uid).setRoomId(s.roomId);
        if (backend.user(uid).getAsJsonObject("queue").get("privilege").getAsBoolean()) {
            s.position = 1;
        }
        if (--s.position > 0) {
            event.setStatus(EUserGameStatus.InQueuing).setQueuingIndex(s.position);
        } else {
            s.position = 0;
            s.status = EUserGameStatus.HaveHoldGame;
            s.tick.cancel(false);
            event.setStatus(s.status).setEnterGameTs(now()).setRemainTime(config().get("hold_seconds").getAsLong());
        }
        Conn conn = online.get(uid);
        if (conn != null) {
            conn.send(CMDID.PROTOCOL_QUEUE_GAME_EVENT, event.build());
        }
    }

    private StartGameRes start(long uid, StartGameReq req) {
        Session s = session(uid);
        StartGameRes.Builder res = StartGameRes.newBuilder().setCmdID(CMDID.PROTOCOL_START_GAME_RES).setGameId(req.getGameId());
        if (s == null || s.gameId != req.getGameId() || s.status == EUserGameStatus.InQueuing) {
            return res.setErrcode(1).setErrmsg("该游戏没有保留的机器").build();
        }
        if (s.status != EUserGameStatus.InGaming) {
            s.status = EUserGameStatus.InGaming;
            s.enterTs = now();
            TogetherApi.gameStarted(backend, uid, s.gameId, s.roomId);
        }
        s.channelToken = md5(uid + s.roomId + System.nanoTime());
        return res.setErrcode(0).setRoomId(s.roomId).setChannelAppid(config().get("channel_appid").getAsInt())
                .setChannelUid((int) uid).setChannelToken(s.channelToken).build();
    }

    /**
     * Ends the user's game in the room (a stop that names no room: his own game, wherever it runs), adds it to his
     * play records and answers with the room it ended.
     */
    private StopGameRes stop(long uid, StopGameReq req) {
        Session s = session(uid);
        String room = req.getRoomId().isEmpty() && s != null ? s.roomId : req.getRoomId();
        StopGameRes.Builder res = StopGameRes.newBuilder().setCmdID(CMDID.PROTOCOL_STOP_GAME_RES).setGameId(req.getGameId())
                .setRoomIdStr(room);
        if (s == null || !s.roomId.equals(room)) {
            return res.setErrcode(1).setErrmsg("房间中没有游戏").build();
        }
        if (s.status == EUserGameStatus.InGaming) {
            JsonObject record = new JsonObject();
            record.addProperty("game_id", s.gameId);
            record.addProperty("time_multiple", 1.0);
            record.addProperty("start_ts", s.enterTs);
            record.addProperty("end_ts", now());
            backend.user(uid).getAsJsonArray("records").add(record);
        }
        end(uid);
        return res.setErrcode(0).build();
    }

    /**
     * Counts down, while he plays, the time that limits the user (limit(), none for a VIP): his game
     * time a second a second (free time first), with the seconds left at the start and each minute
     * after (event 1), and none left (event 1, 0 seconds: the app ends the game on it; event 0 it
     * reads as the real-name limit) when it is used up; or, with no game time left, his trial of the
     * game (a second a second added to its use), with the same event when it is used up.
     */
    private void clock(Conn conn) {
        Session s = session(conn.uid);
        int limit = limit(backend.user(conn.uid));
        if (s == null || s.status != EUserGameStatus.InGaming || s.clock != null || limit == 0) {
            return;
        }
        boolean onTrial = limit == 2;
        JsonObject time = backend.user(conn.uid).getAsJsonObject("game_time");
        JsonArray trials = config().getAsJsonArray("trial_used");
        JsonObject trial = o("uid", conn.uid, "game_id", s.gameId, "used_sec", 0);
        if (onTrial) {
            synchronized (trials) {
                trials.add(trial);
            }
        }
        AtomicInteger played = new AtomicInteger();
        s.clock = timer.scheduleAtFixedRate(() -> {
            long left;
            if (onTrial) {
                synchronized (trials) {
                    trial.addProperty("used_sec", played.get());
                }
                left = trialLeft(trial.get("uid"), trial.get("game_id"));
            } else {
                synchronized (time) {
                    String bucket = time.get("free_sec").getAsLong() > 0 ? "free_sec" : "pay_sec";
                    if (played.get() > 0 && time.get(bucket).getAsLong() > 0) {
                        time.addProperty(bucket, time.get(bucket).getAsLong() - 1);
                    }
                    left = time.get("free_sec").getAsLong() + time.get("pay_sec").getAsLong();
                }
            }
            GameStatusEvent.Builder event = GameStatusEvent.newBuilder().setCmdID(CMDID.PROTOCOL_GAME_STATUS_EVENT);
            if (left <= 0) {
                conn.send(CMDID.PROTOCOL_GAME_STATUS_EVENT, event.setEventId(1).setEventVal(0).build());
                s.clock.cancel(false);
            } else if (played.getAndIncrement() % 60 == 0 && !onTrial) {
                conn.send(CMDID.PROTOCOL_GAME_STATUS_EVENT, event.setEventId(1).setEventVal((int) left).build());
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void end(long uid) {
        Session s = games.get(uid);
        if (s != null && s.tick != null) {
            s.tick.cancel(false);
        }
        if (s != null && s.clock != null) {
            s.clock.cancel(false);
        }
        games.remove(uid);
        JsonObject user = backend.user(uid);
        if (user != null) {
            user.add("hold_game", JsonNull.INSTANCE);
        }
    }
}
