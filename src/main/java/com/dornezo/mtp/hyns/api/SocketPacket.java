/*
 * Frames a byte body behind a four-byte length that counts itself, and decodes such frames back.
 */
package com.dornezo.mtp.hyns.api;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/** ICloudSocketItem  可以接受的封包消息
 前4字节为整个封包长度（含这4字节），其后为消息体
 */
public class SocketPacket implements ISocketPacket {

    public byte[] body;

    public int getPacketLength(){
        int sum = 0;
        if (body != null){
            sum += body.length;
        }
        sum += 4;
        return sum;
    }

    /**
     * A header of 10 gives a 6-byte body; a header under 4 or beyond the remaining bytes throws.
     */
    public void decodeFrom(ByteBuffer data) {
        int ilen = data.getInt();
        ilen -= 4;
        if (ilen < 0 || ilen > data.remaining()) {
            throw new BufferUnderflowException();
        }
        body = new byte[ilen];
        data.get(body);
    }

    @Override
    public ByteBuffer getByteBuffer() {
        // The buffer is returned unflipped, with its position at the end, so readers must flip it
        // first.
        ByteBuffer data = ByteBuffer.allocate(getPacketLength());
        data.putInt(getPacketLength());
        if (body != null) {
            data.put(body);
        }
        return data;
    }
}
