/*
 * Splits a TCP byte stream into length-prefixed packets. Each packet begins with a 4-byte
 * big-endian int that counts its own 4 bytes plus the body. Each complete body is passed to the
 * listener in order. A trailing partial packet is kept in the caller's cache and put in front of
 * the next read.
 */
package com.dallevex.mtp.hycloudgame.base.tcpsocket.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpStickPackage {

    /**
     * netCache must be array-backed and have room for a leftover partial packet. Its position is
     * the number of bytes carried over from the previous call.
     */
    public static void parsePackets(byte[] msgBuf, int length, ByteBuffer netCache,
                                    ISocketClientListener listener) {
        int bufferLen = 0;
        if(netCache.position()>0){
            bufferLen = netCache.position()+length;
        }else {
            bufferLen = length;
        }
        ByteBuffer bufferRead = ByteBuffer.allocate(bufferLen);
        if(netCache.position()>0) {
            bufferRead.put(netCache.array(), 0, netCache.position());
            ((Buffer) netCache).clear();
        }
        bufferRead.put(msgBuf, 0, length);
        ((Buffer) bufferRead).position(0);
        ((Buffer) bufferRead).limit(bufferLen) ;
        int nCurPos = 0 ;

        while (nCurPos < bufferLen) {

            ((Buffer) bufferRead).mark();

            // When exactly 4 bytes remain, the code treats them as incomplete, so a lone header
            // waits for its body.
            if(bufferRead.remaining() > 4) {
                // For example, 13 bytes holding header 9, five body bytes and then another 4-byte
                // header yield one 5-byte message, and the last 4 bytes are cached.
                int packetLen = bufferRead.getInt() - 4;
                nCurPos += 4;
                if (packetLen < 0) {
                    // malformed length header: drop the rest of this stream chunk
                    ((Buffer) netCache).clear();
                    break;
                }
                if (bufferRead.remaining() >= packetLen) {
                    byte[] body = new byte[packetLen];
                    bufferRead.get(body, 0, packetLen);
                    nCurPos += packetLen;
                    synchronized (TcpClientCore.class) {
                        listener.onMessage(ByteBuffer.wrap(body));
                    }
                } else {
                    // incomplete packet: keep the rest for the next read
                    nCurPos += bufferRead.remaining();
                    ((Buffer) bufferRead).reset();
                    ((Buffer) netCache).clear();
                    netCache.put(bufferRead);
                }
                ((Buffer) bufferRead).position(nCurPos);
            }else{
                nCurPos += bufferRead.remaining() ;
                ((Buffer) bufferRead).reset();
                ((Buffer) netCache).clear();
                netCache.put(bufferRead);
            }
        }
    }

}
