/*
 * Defines a socket client that is given a state listener and a message dispatcher, connects to a
 * host and port passed as text with a monitor, sends packets, and can disconnect, reconnect or be
 * destroyed.
 */
package com.dallevex.mtp.hycloudgame.base.listener;

import com.dallevex.mtp.hycloudgame.base.websocket.ISocketStateMonitor;
import com.dallevex.mtp.hyns.api.ISocketPacket;

public interface ISocketClient {
    void setStateListener(ISocketStateListener listener);
    void init();
    void setMessageDispatcher(IMessageDispatcher dispatcher);
    void sendPacket(ISocketPacket packet);
    void destroy();
    void disconnect();
    boolean connect(String ipAddressStr, String portStr , ISocketStateMonitor monitor);

    void reConnect();
}
