/*
 * Receives socket lifecycle events: errors with a reason code and cause, connection, disconnection
 * and finished initialization.
 */
package com.dallevex.mtp.hycloudgame.base.listener;

public interface ISocketStateListener {
    void onSocketError(int reason, Throwable e);
    void onSocketConnected();
    void onSocketDisconnected();

    void onSocketInitCompleted();
}
