/*
 * Creates a fresh SocketPacket whose body is an empty byte array, and a CloudGamePacket that holds
 * the given command string.
 */
package com.dornezo.mtp.hycloudgame.utils;

import com.duowan.YYT.CloudGamePacket;
import com.dornezo.mtp.hyns.api.SocketPacket;

public class SocketHelper {
    public static SocketPacket newCommandPacket(Object appkey, String command) {
        SocketPacket reqPkt = new SocketPacket();
        CloudGamePacket cloudPacket = new CloudGamePacket();
        cloudPacket.sCommand = command;
        // The body is a zero-length array rather than null, so code that reads the body's length
        // gets 0.
        reqPkt.body = new byte[0];
        return reqPkt;
    }
}
