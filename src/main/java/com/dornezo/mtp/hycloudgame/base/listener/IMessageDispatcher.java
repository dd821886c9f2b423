package com.dornezo.mtp.hycloudgame.base.listener;

/**
 * Receives each message frame that arrives on the socket.
 */
public interface IMessageDispatcher {
    void dispatchMessage(byte[] data);
}
