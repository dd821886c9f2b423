/*
 * Exposes a packet's bytes as one ByteBuffer; send() in NSCloudGameApi takes this type.
 */
package com.dornezo.mtp.hyns.api;

import java.nio.ByteBuffer;

/** ICloudSocketItem  可以接受的封包消息
 */
public interface ISocketPacket {
    ByteBuffer getByteBuffer();
}
