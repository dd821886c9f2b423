/*
 * Minimal TCP client: connect to a host and integer port, send raw bytes with a boolean result,
 * and disconnect.
 */
package com.dallevex.mtp.hycloudgame.base.tcpsocket.core;

public interface ITcpClient {

    public void connect(String host, int port);
    
    public boolean send(final byte[] msgData);
    
    public void disconnect();
    
}
