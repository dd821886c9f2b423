/*
 * Wraps the current socket client, listens to it, tracks whether the session has been verified,
 * and routes incoming packets. setSocket swaps in a new client, registers this object as its
 * listener and clears verification. Close, connect and error callbacks from any client other than
 * the current one are logged and dropped. Close and error clear verification and report to
 * DSSignal. Connect starts session setup. Each message is parsed once: packets without a command
 * id go to DSSignal.onPush on the main thread, and all others are dispatched twice, first locally
 * and then on the main thread.
 */
package com.torletra.signal;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.socket.ISocketListener;
import com.torletra.applibrary.socket.SocketClient;
import com.torletra.applibrary.socket.SocketPacket;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.hyns.api.NSLongLinkApi;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SignalSocket implements ISocketListener {
    /**
     * Current client, replaced by setSocket; it stays null until the first setSocket, and
     * isSocketConnected treats null as disconnected.
     */
    public SocketClient socket;

    /**
     * Receives every packet that has a command id on the main thread, after localDispatcher has
     * seen it.
     */
    public final Dispatcher dispatcher;
    /**
     * Created here rather than injected; its handlers run on whatever thread calls onMessage.
     */
    public final Dispatcher localDispatcher;

    /**
     * Written by setSocket, setVerified and the close/error callbacks, and read by isSignalReady;
     * volatile makes each write visible to readers on other threads.
     */
    public volatile boolean verified = false;

    public SignalSocket(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.localDispatcher = new Dispatcher();
    }

    /**
     * Returns true only when a connected client was closed here; false means it was already
     * disconnected and nothing was done.
     */
    public boolean closeSocket () {
        KLog.info("SignalSocket", "[SignalStatus] close socket manual");
        if (socket.isConnected()) {
            socket.close();
            return true;
        } else {
            return false;
        }
    }

    public SocketClient getSocket() {
        return socket;
    }

    public Dispatcher getLocalDispatcher() {
        return localDispatcher;
    }

    public boolean isSocketConnected () {
        if (socket == null) {
            return false;
        }
        return socket.isConnected();
    }

    /**
     * A client fresh from setSocket is never ready until setVerified(true) is called, even if it
     * is already connected.
     */
    public boolean isSignalReady() {
        return isSocketConnected() && verified;
    }

    /**
     * Returns false without sending while disconnected; otherwise it returns whatever the client's
     * send reports.
     */
    public boolean sendBytes (byte [] bytes) {
        if (socket.isConnected()) {
            return socket.send(bytes);
        } else {
            return false;
        }
    }

    public void setSocket(final SocketClient newSocket) {
        KLog.info("SignalSocket", String.format("[SignalStatus] setSocket: ip:%s port:%s, isConnected:%s", newSocket.hostIp, newSocket.port, newSocket.isConnected()));
        this.socket = newSocket;
        this.socket.setListener(this);
        // Verification belongs to a connection, so a replaced client must be verified again.
        verified = false;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
        KLog.info("SignalSocket", "[SignalStatus] setVerified: " + verified);
    }

    @Override
    public void onClose(int code, String reason, boolean remote, SocketClient client) {
        KLog.info("SignalSocket", "[SignalStatus] SignalSocket.onClose: code=" + code + ", reason=" + reason + ", remote=" + remote + ", socket="
                + (client != null ? client.hostIp + ":" + client.port : "null"));
        // Identity check: a late close from a client that setSocket already replaced must not
        // clear the new client's state.
        if (client != socket) {
            KLog.info("SignalSocket", "[SignalStatus] SignalSocket.onClose: not current socket, ignore");
            return;
        }
        final DSSignal signal = DSSignal.getInstance();
        // With no DSSignal instance this returns before clearing verified, so the flag keeps its
        // old value.
        if (signal == null) return;

        verified = false;
        signal.onSocketClosed(code, reason, client);
    }

    @Override
    public void onConnected(SocketClient client) {
        KLog.info("SignalSocket", "[SignalStatus] SignalSocket.onConnected: " + (client != null ? client.hostIp + ":" + client.port : "null"));
        if (client != socket) {
            KLog.info("SignalSocket", "[SignalStatus] SignalSocket.onConnected: not current socket, ignore");
            return;
        }
        DSSignal.getInstance().initSession();
    }

    @Override
    public void onError(Throwable t, SocketClient client) {
        KLog.info("SignalSocket", "[SignalStatus] SignalSocket.onError: " + t.toString() + ", socket=" + (client != null ? client.hostIp + ":" + client.port : "null"));
        if (client != socket) {
            KLog.info("SignalSocket", "[SignalStatus] SignalSocket.onError: not current socket, ignore");
            return;
        }
        final DSSignal signal = DSSignal.getInstance();
        if (signal == null) return;

        verified = false;
        // Errors are reported as a close with code -1, using the throwable's text as the reason.
        signal.onSocketClosed(-1, t.toString(), client);
    }

    @Override
    public void onMessage(ByteBuffer msg) {
        final SocketPacket socketPacket = new SocketPacket();
        // array() hands over the whole backing array, not just the bytes between position and
        // limit.
        socketPacket.parse(msg.array());
        // a command that is no CMDID is the long link's own (the cloud game's 37): its listeners take it
        if (socketPacket.cmdId == null) {
            // order() switches the buffer itself to little-endian, and getInt(0) reads absolutely
            // without moving the position. For example, bytes 01 02 00 00 give 513.
            final NSLongLinkApi.HySignalMessage push = new NSLongLinkApi.HySignalMessage(msg.order(ByteOrder.LITTLE_ENDIAN).getInt(0), socketPacket.body);
            DSBaseApp.postToMain(new Runnable() {
                @Override
                public void run() {
                    DSSignal.getInstance().onPush(push);
                }
            });
            return;
        }
        // dispatch on the socket thread first, then again on the main thread
        localDispatcher.dispatch(socketPacket);

        // The same packet object reaches both dispatchers, so main-thread handlers see it after
        // the local handlers have run.
        DSBaseApp.postToMain(new Runnable() {
            @Override
            public void run() {
                dispatcher.dispatch(socketPacket);
            }
        });
    }
}
