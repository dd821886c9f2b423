package com.torletra.signal;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.socket.SocketClient;
import com.torletra.proto.DSCloudgameClientProto;
import com.torletra.proto.DSCommandIDProto;
import com.torletra.proto.DSProxyRouteProto;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dornezo.mtp.hyns.LinkType;
import com.dornezo.mtp.hyns.api.NSLongLinkApi;
import com.dornezo.mtp.hyns.api.NSNetUtilApi;
import com.dornezo.mtp.hyns.api.Request;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide signalling client: picks a socket via connectTool probes, logs in, keeps it alive
 * with pings, and buffers routed messages while disconnected.
 */
public class DSSignal {

    /**
     * Created lazily by getInstance with no locking, so the first call is expected from a single
     * thread.
     */
    public static DSSignal instance = null;
    public volatile long uid;
    public volatile String token;
    public NetConnectChannelTool connectTool;
    /** Set while a delayed re-run of probeConnection is pending. */
    public final AtomicBoolean probeScheduled = new AtomicBoolean(false);
    /** Pings sent since the server last answered one. */
    public final AtomicInteger unansweredPings = new AtomicInteger(0);
    /** Bumped when a ping loop starts or the socket closes; older loops stop on mismatch. */
    public final AtomicInteger pingGeneration = new AtomicInteger(0);
    /**
     * With a 1300 ms interval, five unanswered pings close the socket after roughly 6.5 s of
     * silence.
     */
    private static final int MAX_UNANSWERED_PINGS = 5;
    private static final long PING_INTERVAL_MS = 1300L;
    /**
     * Shared by every instance; each routed message takes the next value, so the first request id
     * is 1.
     */
    public static final AtomicInteger requestSeq = new AtomicInteger(0);
    /**
     * Static, so constructing a second DSSignal replaces the dispatcher the first instance's
     * listeners were registered on.
     */
    public static Dispatcher dispatcher;
    public ArrayList<ISignalStateListener> stateListeners = new ArrayList<>();
    /**
     * The cloud game's long link (LinkType.CLOUD_GAME_LONG_LINK) rides on this socket: its
     * listeners hear the frames whose command is not a CMDID, and the socket's state.
     */
    public final CopyOnWriteArraySet<NSLongLinkApi.PushDataListener> pushListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<NSNetUtilApi.LinkStatusInfoListener> linkListeners = new CopyOnWriteArraySet<>();
    /** True while a switchToDefault probe is running. */
    public final AtomicBoolean switchingToDefault = new AtomicBoolean(false);
    /** Bumped on each switchToDefault; finishSwitchToDefault no-ops if generation mismatch (stale task). */
    public final AtomicInteger switchGeneration = new AtomicInteger(0);
    /**
     * Message queue for buffering messages when socket is not connected.
     * Uses ArrayBlockingQueue with max 256 messages to prevent memory overflow.
     * When socket reconnects, all queued messages are sent automatically.
     */
    public final ArrayBlockingQueue<QueuedMessage> pendingMessages = new ArrayBlockingQueue<>(256);
    /**
     * Only the most recent game command is remembered, so alternating two different game commands
     * is never treated as duplicate.
     */
    public DSCommandIDProto.CMDID lastGameCmd = null;
    public long lastGameCmdTime = 0;

    public final SignalSocket socket;

    public DSSignal() {
        // The dispatcher must exist before the socket, which receives it.
        dispatcher = new Dispatcher();
        socket = new SignalSocket(dispatcher);
        // Runs last so the Ping and LoginRes handlers see the fully built socket.
        registerHandlers();
    }

    public static DSSignal getInstance() {
        if (instance == null) {
            instance = new DSSignal();
        }
        return instance;
    }

    /**
     * Always returns 0; each call replaces connectTool and adds the listener again, so repeated
     * calls register it more than once.
     */
    public int connect(long dsuid, String dstoken, ISignalStateListener listener) {
        this.connectTool = new NetConnectChannelTool();
        if (listener != null) {
            stateListeners.add(listener);
        }
        this.token = dstoken;
        this.uid = dsuid;
        // Credentials must be set first, because probeConnection only starts a probe when uid and
        // token are present.
        probeConnection();
        return 0;
    }

    public boolean isConnected() {
        return socket.isSignalReady();
    }

    /**
     * Check if a game command should be deduplicated (sent twice within 1 second)
     *
     * @param cmdId Command ID to check
     * @return true if this is a duplicate command, false otherwise
     */
    public final boolean isDuplicateGameCmd(DSCommandIDProto.CMDID cmdId) {
        if (!isGameCmd(cmdId)) {
            return false;
        }
        // Compares with the last recorded game command only; recording happens in recordGameCmd,
        // not here.
        if (lastGameCmd == cmdId) {
            long now = System.currentTimeMillis();
            // If same game protocol was sent within 1 second, it's likely a duplicate
            return (now - lastGameCmdTime) < 1000;
        }
        return false;
    }

    /**
     * Check if a command is a game-related command
     *
     * @param cmdId Command ID to check
     * @return true if it's a game command, false otherwise
     */
    public final boolean isGameCmd(DSCommandIDProto.CMDID cmdId) {
        return cmdId == DSCommandIDProto.CMDID.PROTOCOL_QUERY_GAME_STATUS_REQ
                || cmdId == DSCommandIDProto.CMDID.PROTOCOL_QUEUE_GAME_REQ
                || cmdId == DSCommandIDProto.CMDID.PROTOCOL_START_GAME_REQ
                || cmdId == DSCommandIDProto.CMDID.PROTOCOL_STOP_GAME_REQ;
    }

    /**
     * True while a switchToDefault probe is in progress.
     */
    public boolean isSwitchingToDefault() {
        return switchingToDefault.get();
    }

    /**
     * Unified ping loop: send ping every {@link #PING_INTERVAL_MS}.
     * If unanswered pings reach {@link #MAX_UNANSWERED_PINGS}, close the socket.
     * A ping answer from the server resets the counter to 0.
     * Automatically exits if a newer loop has started (generation mismatch).
     */
    public final void pingLoop(final int generation) {
        // A stale loop stops here, so only the loop started by the latest initSession keeps
        // rescheduling.
        if (generation != pingGeneration.get()) {
            KLog.info("DSSignal", "[SignalStatus] ping loop stale gen:" + generation
                    + " current:" + pingGeneration.get() + ", stop");
            return;
        }
        if (!socket.isSocketConnected()) {
            KLog.info("DSSignal", "[SignalStatus] ping loop stop, socket not alive gen:" + generation);
            return;
        }
        // The check comes before sending, so the fifth ping still gets a full interval to be
        // answered before the close.
        if (unansweredPings.get() >= MAX_UNANSWERED_PINGS) {
            KLog.error("DSSignal", "[SignalStatus] ping timeout unanswered:"
                    + unansweredPings.get() + " >= " + MAX_UNANSWERED_PINGS
                    + ", disconnect " + getCurrentHost() + ":" + getCurrentPort());
            socket.closeSocket();
            return;
        }
        sendPing();
        // Counted after sending; the Ping handler resets it to 0 on any reply.
        int pending = unansweredPings.incrementAndGet();
        if (pending > 1) {
            KLog.warn("DSSignal", "[SignalStatus] ping unanswered:" + pending + "/" + MAX_UNANSWERED_PINGS);
        }
        // Reschedules itself with the same generation; a later initSession or handleClose bump
        // ends this chain at the next tick.
        KHandlerThread.executeDelayed(new Runnable() {
            @Override
            public void run() {
                pingLoop(generation);
            }
        }, PING_INTERVAL_MS);
    }

    public void handleClose(int code, String msg, SocketClient closedSocket) {
        KLog.info("DSSignal", "[SignalStatus] onClose code:" + code + " msg:" + msg
                + ", socket=" + (closedSocket != null ? closedSocket.hostIp + ":" + closedSocket.port : "null"));
        SocketClient currentSocket = socket.getSocket();
        // Closes for a socket already replaced by tryConnectBest are dropped, so swapping sockets
        // does not tell listeners about a disconnect.
        if (closedSocket != currentSocket) {
            KLog.info("DSSignal", "[SignalStatus] onClose: closed socket is not current socket, ignoring. closed="
                    + (closedSocket != null ? closedSocket.hostIp + ":" + closedSocket.port : "null")
                    + ", current="
                    + (currentSocket != null ? currentSocket.hostIp + ":" + currentSocket.port : "null"));
            return;
        }
        // Invalidate the old ping loop so it won't fire again
        pingGeneration.incrementAndGet();
        unansweredPings.set(0);
        for (ISignalStateListener listener : stateListeners) {
            listener.onDisconnected(code, msg);
        }
        notifyLinkStatus(false);
    }

    /**
     * Report that the current socket failed or closed.
     */
    public void reportDisconnect(final int code, final String msg) {
        onSocketClosed(code, msg, socket.getSocket());
    }

    /**
     * Re-probe the connection, then notify listeners about the closed socket on the main thread.
     */
    public void onSocketClosed(final int code, final String msg, final com.torletra.applibrary.socket.SocketClient client) {
        // Probing starts at once on the calling thread; listener notification is deferred to the
        // main thread.
        probeConnection();
        DSBaseApp.postToMain(new Runnable() {
            @Override
            public void run() {
                handleClose(code, msg, client);
            }
        });
    }

    /**
     * Notify all signal state listeners that connection is established.
     * Called after a successful login response.
     */
    public void notifyConnected() {
        for (ISignalStateListener listener : stateListeners) {
            listener.onConnected();
        }
        notifyLinkStatus(true);
        // Queue flushing: When connection is established, flush any pending messages
        flushQueue();
    }

    /**
     * Notify all signal state listeners that connection is in progress.
     * Only notify if user is logged in (has uid and token).
     */
    public void notifyConnecting() {
        // A logged-out state (uid 0 or empty token) suppresses the connecting callback.
        if (uid != 0 && token != null && !token.isEmpty()) {
            KLog.info("DSSignal", "[SignalStatus] onConnecting");
            for (ISignalStateListener listener : stateListeners) {
                listener.onConnecting();
            }
        } else {
            KLog.info("DSSignal", "[SignalStatus] onConnecting: not logged in, skip UI update, uid="
                    + uid + ", token=" + (token != null ? "not empty" : "null"));
        }
    }

    /**
     * Initialize session after a new socket has been set.
     * Starts ping loop and sends login request.
     */
    public void initSession() {
        KLog.info("DSSignal", "[SignalStatus] onInit: start, socket=" + (socket.getSocket() != null ? socket.getSocket().hostIp + ":" + socket.getSocket().port : "null") + ", isConnected=" + socket.isSocketConnected());
        // Reset before the new loop so counts from the previous socket cannot trigger an immediate
        // timeout.
        unansweredPings.set(0);
        int gen = pingGeneration.incrementAndGet();
        // The first ping is sent synchronously here, ahead of the login request.
        pingLoop(gen);
        sendLogin();
        KLog.info("DSSignal", "[SignalStatus] onInit: ping loop started gen=" + gen + ", login sent");
    }

    public void refreshToken(long dsuid, String dstoken) {
        this.token = dstoken;
        this.uid = dsuid;
        KLog.info("DSSignal", "refreshToken uid to zero ,close the connect token:" + (dstoken != null && !dstoken.isEmpty() ? "***" : dstoken) + ",uid:" + Long.valueOf(dsuid).toString());
        // A null token with a non-zero uid throws here, because isEmpty is called on it.
        if(dsuid ==0 || dstoken.isEmpty()) {
            KLog.info("DSSignal", "set uid to zero ,close the connect ");
            if(socket.isSocketConnected()) {
                socket.closeSocket();
            }
        }
    }


    /**
     * Called on each login and logout: the first login starts the connection, later calls
     * change the credentials (refreshToken closes the socket on logout, and the probe loop logs
     * in again with the new ones).
     */
    public void resetToken(long dsuid, String dstoken) {
        if (connectTool == null) {
            if (dsuid != 0 && !dstoken.isEmpty()) {
                connect(dsuid, dstoken, null);
            }
        } else {
            refreshToken(dsuid, dstoken);
        }
    }

    /**
     * Sends a request of the long link on this socket, framed like the other packets under its own
     * command id; it is dropped while the socket is down (the room's senders repeat theirs).
     */
    public boolean sendRequest(Request request) {
        ByteBuffer frame = ByteBuffer.allocate(8 + request.data.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(request.cmdId).putInt(8 + request.data.length).put(request.data);
        return socket.isSocketConnected() && socket.sendBytes(frame.array());
    }

    /**
     * Adds the long link's listeners; a link that is up is reported to the new one at once.
     */
    public void addLongLinkListener(NSLongLinkApi.PushDataListener pushListener, NSNetUtilApi.LinkStatusInfoListener linkListener) {
        pushListeners.add(pushListener);
        if (linkListeners.add(linkListener) && isConnected()) {
            linkListener.onLinkStatusChanged(LinkType.CLOUD_GAME_LONG_LINK, true, new NSNetUtilApi.SignalLinkInfo(getCurrentHost(), getCurrentPort()));
        }
    }

    public void removeLongLinkListener(NSLongLinkApi.PushDataListener pushListener, NSNetUtilApi.LinkStatusInfoListener linkListener) {
        pushListeners.remove(pushListener);
        linkListeners.remove(linkListener);
    }

    /**
     * A frame of the long link, on the main thread.
     */
    public void onPush(NSLongLinkApi.HySignalMessage message) {
        for (NSLongLinkApi.PushDataListener listener : pushListeners) {
            listener.onPushData(message);
        }
    }

    public final void notifyLinkStatus(boolean connected) {
        NSNetUtilApi.SignalLinkInfo info = connected ? new NSNetUtilApi.SignalLinkInfo(getCurrentHost(), getCurrentPort()) : null;
        for (NSNetUtilApi.LinkStatusInfoListener listener : linkListeners) {
            listener.onLinkStatusChanged(LinkType.CLOUD_GAME_LONG_LINK, connected, info);
        }
    }

    public boolean registerMessageListener(DisMessageListener listener) {
        return dispatcher.register(listener);
    }

    public void removeStateListener(ISignalStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Send game-related messages that require deduplication.
     * If the same game protocol is sent twice within 1 second, only the first will be sent.
     *
     * @param cmdId   Command ID
     * @param message Message to send
     * @return true if message was sent or queued, false if message was blocked or could not be sent or queued
     */
    public boolean sendGameMessage(DSCommandIDProto.CMDID cmdId, Message message) {
        // A rejected duplicate is not recorded, so the 1 s window still runs from the first send.
        if (isDuplicateGameCmd(cmdId)) {
            KLog.warn("DSSignal", "[SignalStatus] duplicate game protocol ignored, cmdId:" + cmdId);
            return false;
        }

        // Recorded before sending, so a command queued or failed still counts for deduplication.
        recordGameCmd(cmdId);
        return __sendMsg(cmdId, message, DSCommandIDProto.CMDID.CMD_PROYX_ROUTE_BUSSNIESS);
    }

    /**
     * Send host-related messages (服务器相关协议).
     * These messages are wrapped in ProxyRouteData with CMD_Proxy_Route_Host.
     * If socket is not connected, messages will be queued (up to 256) and sent when connection is established.
     *
     * @param cmdId   Command ID
     * @param message Message to send
     * @return true if message was sent or queued, false otherwise
     */
    public boolean sendHostMessage(DSCommandIDProto.CMDID cmdId, Message message) {
        return __sendMsg(cmdId, message, DSCommandIDProto.CMDID.CMD_Proxy_Route_Host);
    }

    /**
     * Send messages for the cloud machine (input, stream and room commands), routed to the
     * host like sendHostMessage.
     */
    public boolean send(DSCommandIDProto.CMDID cmdId, Message message) {
        return sendHostMessage(cmdId, message);
    }

    public boolean sendCommand(DSCommandIDProto.CMDID cmdId, Message message) {
        return sendHostMessage(cmdId, message);
    }

    public final void sendLogin() {
        KLog.info("DSSignal", "[SignalStatus] send login uid:" + uid + ", token:" + (token != null && !token.isEmpty() ? "***" : token));
        final DSCloudgameClientProto.LoginReq loginReq = DSCloudgameClientProto.LoginReq.newBuilder()
                .setCmdID(DSCommandIDProto.CMDID.LOGIN_REQ)
                .setToken(token)
                .setUid(uid)
                .setDeviceType("android")
                .setPlatform("android").build();
        MsgFactory.getInstance();
        // The login packet is sent bare, not wrapped in ProxyRouteData like business messages.
        byte[] pkt = MsgFactory.toPacketBytes(loginReq.getCmdID(), loginReq);
        socket.sendBytes(pkt);
    }

    public final void sendPing() {
        final DSCloudgameClientProto.Ping ping = DSCloudgameClientProto.Ping.newBuilder().setCmdID(DSCommandIDProto.CMDID.PING)
                .setReqTimestamp(System.currentTimeMillis()).build();
        byte[] pkt = MsgFactory.toPacketBytes(ping.getCmdID(), ping);
        socket.sendBytes(pkt);
    }

    /**
     * Restart the probe in best-proxy mode and switch to the probed socket once it completes.
     */
    public void switchToBest() {
        KLog.info("DSSignal", "[SignalStatus] switchToBest START uid=" + uid + " current=" + getCurrentHost() + ":" + getCurrentPort());
        if (connectTool != null) {
            // Reuses the existing tool rather than replacing it, unlike switchToDefault.
            connectTool.reset();
        } else {
            connectTool = new NetConnectChannelTool();
        }
        // A null token throws here; the check is not null-safe.
        if (!token.isEmpty() && uid != 0) {
            connectTool.startWithBestProxy(800);
            // The check waits 900 ms, 100 ms beyond the 800 passed to the probe, so a finished
            // probe is usually ready on the first look.
            scheduleProbeCheck(900L, "switchToBest");
        } else {
            KLog.warn("DSSignal", "[SignalStatus] switchToBest COMPLETE: no uid/token");
        }
    }

    /**
     * Start a new probe in the background; when it completes, connect with the probed node
     * and then set switchingToDefault=false.
     */
    public void switchToDefault() {
        // Each call supersedes earlier ones; a pending check from an older call will not clear
        // switchingToDefault.
        int gen = switchGeneration.incrementAndGet();
        switchingToDefault.set(true);
        KLog.info("DSSignal", "[SignalStatus] switchToDefault START uid=" + uid + " gen=" + gen + " current=" + getCurrentHost() + ":" + getCurrentPort() + " probeMs=800");
        if (connectTool != null) {
            connectTool.reset();
        }
        connectTool = new NetConnectChannelTool();
        if (!token.isEmpty() && uid != 0) {
            connectTool.start(800);
            scheduleSwitchCheck(900L, "switchToDefault", gen);
        } else {
            KLog.warn("DSSignal", "[SignalStatus] switchToDefault COMPLETE: no uid/token");
            // With no credentials the flag is cleared at once so isSwitchingToDefault never stays
            // true.
            finishSwitchToDefault(gen);
        }
    }

    /**
     * After delayMs on the main thread, check the probe status:
     * if FINISHED then connect immediately, if STARTING retry after 500ms.
     */
    public final void scheduleProbeCheck(long delayMs, final String logLabel) {
        scheduleSwitchCheck(delayMs, logLabel, -1);
    }

    /**
     * Same as scheduleProbeCheck but for switch: pass generation >= 0 so finishSwitchToDefault(gen) runs when done.
     * Uses tryConnectBest (not notifyConnecting), so no "connecting" state is reported.
     */
    public final void scheduleSwitchCheck(long delayMs, final String logLabel, final int generation) {
        final String label = (logLabel != null && !logLabel.isEmpty()) ? logLabel : "switch";
        // Only the "switchToDefault" label with a non-negative generation finishes a switch; a
        // probe check passes -1.
        final boolean hasGeneration = "switchToDefault".equals(label) && generation >= 0;
        DSBaseApp.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                KLog.info("DSSignal", "[SignalStatus] " + label + " checkReplace status=" + (connectTool != null ? connectTool.getStatus() : "null"));
                if (connectTool == null) {
                    KLog.warn("DSSignal", "[SignalStatus] " + label + " COMPLETE: _connectTool is null");
                    if (hasGeneration) {
                        finishSwitchToDefault(generation);
                    }
                    return;
                }
                NetToolStatus status = connectTool.getStatus();
                if (status == NetToolStatus.FINISHED) {
                    KLog.info("DSSignal", "[SignalStatus] " + label + " checkReplace FINISHED, calling connect()");
                    tryConnectBest();
                    connectTool.reset();
                    if (hasGeneration) {
                        finishSwitchToDefault(generation);
                    }
                } else if (status == NetToolStatus.STARTING) {
                    KLog.info("DSSignal", "[SignalStatus] " + label + " checkReplace still STARTING, retry after 500ms");
                    // STARTING keeps polling every 500 ms with no upper limit until the probe
                    // leaves that state.
                    scheduleSwitchCheck(500L, label, generation);
                } else if (status == NetToolStatus.ERROR) {
                    // Probe failed (e.g. timeout). Keep current socket/connection.
                    KLog.warn("DSSignal", "[SignalStatus] " + label + " COMPLETE: probe ERROR, keep current " + getCurrentHost() + ":" + getCurrentPort());
                    if (hasGeneration) {
                        finishSwitchToDefault(generation);
                    }
                } else {
                    KLog.info("DSSignal", "[SignalStatus] " + label + " checkReplace status=" + status + ", try connect anyway");
                    tryConnectBest();
                    connectTool.reset();
                    if (hasGeneration) {
                        finishSwitchToDefault(generation);
                    }
                }
            }
        }, delayMs);
    }

    public boolean unregisterMessageListener(DisMessageListener listener) {
        return dispatcher.unregister(listener);
    }

    /**
     * Switch to the probed socket if one is ready; if logged in but not connected, restart the probe.
     * Re-runs itself after 900ms unless a re-run is already pending.
     */
    public final void probeConnection() {
        boolean hasUsable = tryConnectBest();
        if (!hasUsable) {
            // connectTool must already exist; calling before connect or switchToBest throws a
            // NullPointerException.
            KLog.debug("DSSignal", "not connect connect status is:" + connectTool.status.toString());
        }
        // A probe is started only when logged in and the socket is down; otherwise this pass just
        // reschedules.
        if (!token.isEmpty() && uid != 0 && !socket.isSocketConnected()) {
            notifyConnecting();
            connectTool.start(800);
        } else {
            KLog.debug("DSSignal", "not need to test channel" + (token != null && !token.isEmpty() ? "***" : token)
                    + "is socket connected " + Integer.valueOf(socket.isSocketConnected() ? 1 : 0).toString()
                    + " uid:" + Long.valueOf(uid).toString());
        }
        // The flag is cleared inside the runnable before rerunning, so at most one delayed rerun
        // is pending at any time.
        if (!probeScheduled.compareAndSet(false, true)) {
            return; // probe already scheduled, 等待下一次扫描
        }
        DSBaseApp.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                probeScheduled.set(false);
                probeConnection();
            }
        }, 900L);
    }

    public void addStateListener(ISignalStateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * Try to connect using the best available socket from connectTool:
     * - Only when the probe is FINISHED:
     *   - If current socket is the best one, keep it and skip reinit.
     *   - If different, close the old one, set the new one and call initSession.
     *   - If current socket is null, set the best one and call initSession.
     * @return false if the probe status is NONE or ERROR, true otherwise
     */
    public final boolean tryConnectBest() {
        // Any status other than FINISHED skips socket replacement and only decides the return
        // value.
        if (connectTool.status == NetToolStatus.FINISHED) {
            SocketClient client = connectTool.getSocketClient();
            if (client != null) {
                KLog.info("DSSignal", "[SignalStatus] connect: got best socket, ip:" + client.hostIp
                        + " port:" + client.port + ", isConnected:" + client.isConnected());
                SocketClient currentSocket = socket.getSocket();
                KLog.info("DSSignal", "[SignalStatus] connect: current socket="
                        + (currentSocket != null ? currentSocket.hostIp + ":" + currentSocket.port : "null")
                        + ", isSame=" + (currentSocket == client));
                // Reference comparison: the same probed SocketClient object means nothing to do.
                if (currentSocket == null || client != currentSocket) {
                    // If already have old socket, close old first
                    if (null != currentSocket) {
                        KLog.info("DSSignal", "[SignalStatus] connect: replace socket start, old="
                                + currentSocket.hostIp + ":" + currentSocket.port
                                + ", new=" + client.hostIp + ":" + client.port);
                        // The old socket is closed before the new one is set, so its close report
                        // fails the current-socket check in handleClose and is ignored.
                        socket.closeSocket();
                    }
                    KLog.info("DSSignal", "[SignalStatus] connect: setting new socket and calling onInit");
                    socket.setSocket(client);
                    // Starts a new ping generation and sends login on the new socket.
                    initSession();
                    connectTool.resetState(false);
                    KLog.info("DSSignal", "[SignalStatus] COMPLETE: replaced to "
                            + client.hostIp + ":" + client.port);
                } else {
                    KLog.info("DSSignal", "[SignalStatus] COMPLETE: same socket, skip reinit");
                    connectTool.resetState(false);
                    return true;
                }
            } else {
                KLog.warn("DSSignal", "[SignalStatus] COMPLETE: best socket is null, keep current");
            }
        }
        // STARTING counts as usable, so probeConnection does not log a failure while a probe runs.
        return !(connectTool.status == NetToolStatus.NONE || connectTool.status == NetToolStatus.ERROR);
    }

    public final void finishSwitchToDefault(int generation) {
        // Only the latest switch clears the flag; finishes from stale checks are ignored.
        if (switchGeneration.get() == generation) {
            switchingToDefault.set(false);
            KLog.info("DSSignal", "[SignalStatus] switchToDefault FINISHED gen=" + generation
                    + " current=" + getCurrentHost() + ":" + getCurrentPort());
        }
    }

    /** Current connected host (ip), empty if not connected. */
    public String getCurrentHost() {
        SocketClient socket = this.socket.getSocket();
        return socket != null && socket.hostIp != null ? socket.hostIp : "";
    }

    /** Current connected port, 0 if not connected. */
    public int getCurrentPort() {
        SocketClient socket = this.socket.getSocket();
        return socket != null ? socket.port : 0;
    }

    public final void registerHandlers() {
        // Ping handler
        socket.getLocalDispatcher().register(new DisMessageListener<DSCloudgameClientProto.Ping>(DSCommandIDProto.CMDID.PING) {
            @Override
            public void onMsg(DSCloudgameClientProto.Ping msg) {
                // Any ping reply clears the whole counter, not just one outstanding ping.
                int prev = unansweredPings.getAndSet(0);
                if (prev > 1) {
                    KLog.info("DSSignal", "[SignalStatus] recv ping recover unansweredReset:" + prev
                            + " reqTimestamp:" + msg.getReqTimestamp());
                }
            }
        });

        // Login response handler
        socket.getLocalDispatcher().register(new DisMessageListener<DSCloudgameClientProto.LoginRes>(DSCommandIDProto.CMDID.LOGIN_RES) {
            @Override
            public void onMsg(DSCloudgameClientProto.LoginRes msg) {
                KLog.info("DSSignal", "[SignalStatus] login res code:" + msg.toString());
                if (msg.getErrcode() == 0) {
                    // Verified is set on the socket thread; the main-thread guard then rechecks
                    // readiness before reporting connected.
                    socket.setVerified(true);
                    DSBaseApp.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // Guard: socket may have disconnected between loop message arrival and main thread execution
                            if (!socket.isSignalReady()) {
                                KLog.warn("DSSignal", "[SignalStatus] login res success but socket already disconnected, skip onConnected");
                                return;
                            }
                            notifyConnected();
                        }
                    });
                } else {
                    // Credentials are cleared first so the probe started by reportDisconnect finds
                    // no token and does not retry login; the refused socket is closed, so the
                    // probe connects and logs in again once new credentials are set.
                    uid = 0;
                    token = "";
                    socket.setVerified(false);
                    socket.closeSocket();
                    DSSignal.this.reportDisconnect(-1, "token is invalid");
                }
            }
        });
    }



    public final boolean __sendMsg(DSCommandIDProto.CMDID cmdId, Message message, DSCommandIDProto.CMDID routeCmdID) {
        // If socket is not connected, add message to queue
        if (!socket.isSocketConnected()) {
            KLog.info("DSSignal", "[SignalStatus] __sendMsg: socket not connected, adding to queue, cmdId=" + cmdId);
            return _addToQueue(cmdId, message, routeCmdID);
        }

        // Socket is connected, send directly
        return _sendMessageDirectly(cmdId, message, routeCmdID);
    }

    /**
     * Add message to queue when socket is not connected.
     * If queue is full, the oldest message will be removed.
     *
     * @param cmdId      Command ID
     * @param message    Message to send
     * @param routeCmdID Route command ID
     * @return true if message was successfully added to queue, false otherwise
     */
    public final boolean _addToQueue(DSCommandIDProto.CMDID cmdId, Message message, DSCommandIDProto.CMDID routeCmdID) {
        QueuedMessage queuedMessage = new QueuedMessage(cmdId, message, routeCmdID);

        // Try to add to queue
        if (pendingMessages.offer(queuedMessage)) {
            KLog.info("DSSignal", "_addToQueue: Message added to queue successfully, queue size: " + pendingMessages.size() + ", cmdId: " + cmdId);
            return true;
        }

        // Queue is full, remove oldest message and try again
        QueuedMessage oldestMessage = pendingMessages.poll();
        // Can still fail if another thread filled the freed slot first.
        if (pendingMessages.offer(queuedMessage)) {
            KLog.warn("DSSignal", "_addToQueue: Queue full, removed oldest message, old cmdId: " +
                    (oldestMessage != null ? oldestMessage.cmdId : "null") +
                    ", new cmdId: " + cmdId + ", queue size: " + pendingMessages.size());
            return true;
        }

        // This should never happen, but handle it just in case
        KLog.error("DSSignal", "_addToQueue: Failed to queue message, cmdId: " + cmdId);
        return false;
    }

    /**
     * Send message directly through socket.
     *
     * @param cmdId      Command ID
     * @param message    Message to send
     * @param routeCmdID Route command ID
     * @return true if send was successful, false otherwise
     */
    public final boolean _sendMessageDirectly(DSCommandIDProto.CMDID cmdId, Message message, DSCommandIDProto.CMDID routeCmdID) {
        // The inner packet carries the real command; the outer one is framed by the route command.
        final ByteString byteString = ByteString.copyFrom(MsgFactory.toPacketBytes(cmdId, message));

        DSProxyRouteProto.ProxyRouteData routData =
                DSProxyRouteProto.ProxyRouteData.newBuilder()
                        .setBody(byteString)
                        .setCmdID(routeCmdID)
                        .setRequestId(requestSeq.incrementAndGet())
                        .setPlatform("android")
                        .setVersion("1").build();
        byte[] pkt2 = MsgFactory.toPacketBytes(routData.getCmdID(), routData);

        // A failed send is not requeued; the message is lost.
        if (!socket.sendBytes(pkt2)) {
            KLog.error("DSSignal", "[SignalStatus] _sendMessageDirectly: send message failed, cmdId=" + cmdId + ", routeCmdId=" + routeCmdID);
            return false;
        }

        return true;
    }

    /**
     * Flush the message queue when socket reconnects.
     * Send all queued messages in the order they were enqueued.
     * This method should be called after socket connection is established.
     */
    public final void flushQueue() {
        // Returns early so no background task is posted for an empty queue.
        if (pendingMessages.isEmpty()) {
            return;
        }

        KLog.info("DSSignal", "Sending queued messages, queue size: " + pendingMessages.size());

        // Sending runs off the main thread, preserving enqueue order.
        KHandlerThread.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                int sentCount = 0;
                int failCount = 0;

                while (!pendingMessages.isEmpty()) {
                    QueuedMessage queuedMessage = pendingMessages.poll();
                    // poll can return null if another thread drained the queue after the isEmpty
                    // check.
                    if (queuedMessage == null) {
                        continue;
                    }

                    // Try to send the message
                    if (_sendMessageDirectly(queuedMessage.cmdId, queuedMessage.message, queuedMessage.routeCmdId)) {
                        sentCount++;
                    } else {
                        failCount++;
                        KLog.warn("DSSignal", "Failed to send queued message, cmdId: " + queuedMessage.cmdId);
                    }
                }

                KLog.info("DSSignal", "Queued messages sent: " + sentCount + ", failed: " + failCount);
            }
        });
    }

    public final void recordGameCmd(DSCommandIDProto.CMDID cmdId) {
        if (isGameCmd(cmdId)) {
            lastGameCmd = cmdId;
            lastGameCmdTime = System.currentTimeMillis();
        }
    }

    /**
     * Helper class to store queued message information
     */
    public static class QueuedMessage {
        public final DSCommandIDProto.CMDID cmdId;
        public final Message message;
        public final DSCommandIDProto.CMDID routeCmdId;

        public QueuedMessage(DSCommandIDProto.CMDID cmdId, Message message, DSCommandIDProto.CMDID routeCmdId) {
            this.cmdId = cmdId;
            this.message = message;
            this.routeCmdId = routeCmdId;
        }
    }
}
