/*
 * Splits the bytes gathered in a ByteBuf into whole frames of the SocketPacket layout. It reads
 * each length field at offset 4, and when the full frame is present it hands the frame, header
 * included, to onMessage. It then compacts the ByteBuf, and a trailing partial frame stays for the
 * next call.
 */
package com.torletra.applibrary.socket;

import io.netty.buffer.ByteBuf;

import java.nio.ByteBuffer;

public class TcpStickPackage {

    public static int headerLength = 8;

    public static void dispatchPackets(ByteBuf byteToBuffer, ISocketListener message, SocketClient socketClient) {
        int currentIndex = headerLength;
        // Runs only while more than a header's worth of bytes is readable.
        while (currentIndex < byteToBuffer.readableBytes()) {
            byteToBuffer.markReaderIndex();
            byteToBuffer.readIntLE();
            int len = byteToBuffer.readIntLE();

            if (len < headerLength) {
                // A length below the header size can't be resynchronised, so all buffered bytes
                // are dropped before throwing.
                byteToBuffer.clear();
                throw new IllegalStateException("invalid packet length: " + len);
            }

            // The header has been read, so readable bytes count only what follows it. For example,
            // with length 30 and 15 bytes after the header, 30 > 23, so the frame waits for more
            // data.
            if (len > byteToBuffer.readableBytes() + headerLength) {
                byteToBuffer.resetReaderIndex();
                break;
            }
            // The copy includes the 8 header bytes. After put, the ByteBuffer's position equals
            // its limit, so a listener must rewind or flip it before reading.
            byte[] body = new byte[len];
            byteToBuffer.resetReaderIndex();
            byteToBuffer.readBytes(body, 0, len);
            ByteBuffer byteBuffer =  ByteBuffer.allocate(len);
            byteBuffer.put(body, 0, len);
            message.onMessage(byteBuffer);
            currentIndex = headerLength;
            // copy takes only the unread bytes, so compaction moves them to index 0. For example,
            // 50 buffered bytes with a 20-byte frame leave 30 bytes at the front.
            ByteBuf copy = byteToBuffer.copy();
            byteToBuffer.clear();
            byteToBuffer.writeBytes(copy);

        }
    }

}
