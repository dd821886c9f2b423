package com.dornezo.mtp.hycloudgame.base.websocket;

/**
 * Started when the socket connects and stopped when it closes.
 */
public abstract class ISocketStateMonitor {
    public abstract void start();

    public abstract void stop();
}
