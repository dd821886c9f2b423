/*
 * Delivers each incoming packet to the listeners registered under its command number. Register,
 * unregister and the listener snapshot in dispatch share the instance lock, so onMsg callbacks run
 * outside it.
 */
package com.torletra.signal;

import com.torletra.applibrary.socket.SocketPacket;
import com.torletra.proto.DSCommandIDProto;
import com.google.common.collect.HashMultimap;
import com.google.protobuf.Message;

import java.util.HashSet;
import java.util.Set;

/**
 * Dispatches incoming messages to the listeners registered for the packet's [CMDID].
 */
public class Dispatcher {

    public final HashMultimap<Integer, DisMessageListener> listenersByCmd;

    public Dispatcher() {
        listenersByCmd = HashMultimap.create();
    }

    public void dispatch(SocketPacket pkt) {
        DSCommandIDProto.CMDID cmdid = pkt.cmdId;
        byte[] body = pkt.body;
        // Copied under the lock that register and unregister take.
        Set<DisMessageListener> listeners;
        synchronized (this) {
            // The copy lets a listener register or unregister during onMsg without disturbing the
            // loop below.
            listeners = new HashSet<>(listenersByCmd.get(cmdid.getNumber()));
        }
        int n = listeners.size();
        if (n == 0) {
            return;
        }
        // The body is parsed only when some listener exists, and then once for all of them; a null
        // parse drops the packet.
        Message msg = MsgFactory.parseProtoMessage(cmdid, body);
        if (msg == null) {
            return;
        }

        for (DisMessageListener listener : listeners) {
            listener.onMsg(msg);
        }
    }

    public boolean register(DisMessageListener h) {
        synchronized (this) {
            // Returns false when this same listener is already filed under the number, so
            // duplicates are ignored.
            return listenersByCmd.put(h.getCmdId(), h);
        }
    }

    public boolean unregister(DisMessageListener h) {
        synchronized (this) {
            return listenersByCmd.remove(h.getCmdId(), h);
        }
    }
}
