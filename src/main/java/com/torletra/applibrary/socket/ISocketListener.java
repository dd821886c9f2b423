/*
 * Callbacks that SocketClient raises for each whole packet, for errors, for closing and for a
 * finished connect; every callback except onMessage also gets the client.
 */
package com.torletra.applibrary.socket;

import java.nio.ByteBuffer;

public interface ISocketListener {
    void onMessage(ByteBuffer byteBuffer);

    void onError(Throwable throwable, SocketClient socketClient);

    void onClose(int code, String reason, boolean remote, SocketClient socketClient);

    void onConnected(SocketClient socketClient);
}
