/*
 * Holds one frame of the wire format: a 4-byte little-endian command id, a 4-byte little-endian
 * total length that counts the 8-byte header, then the body. For a 5-byte body, toByteBuf writes a
 * length of 13; parse reverses this, and a null body counts as empty.
 */
package com.torletra.applibrary.socket;

import com.torletra.proto.DSCommandIDProto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class SocketPacket {
    public int headerSize = 8;

    public DSCommandIDProto.CMDID cmdId;
    public byte[] body;

    public ByteBuf toByteBuf() {
        final ByteBuf buffer = Unpooled.buffer(this.totalLength());
        buffer.writeIntLE(cmdId.getNumber());
        buffer.writeIntLE(this.totalLength());
        // Like totalLength, a null body is treated as empty.
        if (body != null) {
            buffer.writeBytes(body);
        }

        return buffer;
    }

    public int totalLength() {
        return body != null ? headerSize + body.length : headerSize;
    }

    public void parse(byte[] data) {
        ByteBuf byteBuf = Unpooled.buffer(data.length);
        byteBuf.writeBytes(data);
        // Fewer than 8 bytes of input make these readIntLE calls throw IndexOutOfBoundsException.
        cmdId = DSCommandIDProto.CMDID.valueOf(byteBuf.readIntLE());
        int len = byteBuf.readIntLE();
        // Rejects a length shorter than the header or longer than the bytes present; extra bytes
        // are ignored, so 20 bytes with length 13 give a 5-byte body.
        if (len < headerSize || len - headerSize > byteBuf.readableBytes()) {
            throw new IllegalArgumentException("invalid packet length: " + len);
        }
        body = new byte[len - headerSize];
        byteBuf.readBytes(body);
    }

}
