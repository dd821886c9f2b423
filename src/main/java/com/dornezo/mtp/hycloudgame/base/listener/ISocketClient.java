package com.dornezo.mtp.hycloudgame.base.listener;

import com.dornezo.mtp.hyns.api.SocketPacket;

/**
 * The link ClientMonitor sends its login and heartbeat packets through.
 */
public interface ISocketClient {
    void send(SocketPacket packet);
}
