package com.torletra.applibrary.socket;

import java.nio.ByteBuffer;

/**
 * Callbacks arrive on the receive or connect worker threads, never on the main thread.
 */
public interface ISocketListener {
    void onMessage(ByteBuffer byteBuffer);

    void onError(Throwable th, SocketClient socketClient);

    void onClose(int i, String str, boolean z, SocketClient socketClient);

    void onConnected(SocketClient socketClient);
}
