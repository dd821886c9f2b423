package com.selranor.transfer.protocal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Growable little-endian buffer a ProtocolMessage is written into; the capacity given is only the
 * starting size.
 */
public class MarshallBuffer {
    private ByteBuffer mBuffer;

    public MarshallBuffer(int capacity) {
        this(ByteBuffer.allocate(capacity));
    }

    public MarshallBuffer(ByteBuffer buffer) {
        mBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public ByteBuffer buffer() {
        return mBuffer;
    }

    /**
     * Makes room for size more bytes, doubling the buffer and keeping what was written.
     */
    public ByteBuffer reserve(int size) {
        if (mBuffer.remaining() < size) {
            ByteBuffer grown = ByteBuffer.allocate(Math.max(mBuffer.capacity() * 2, mBuffer.position() + size))
                    .order(ByteOrder.LITTLE_ENDIAN);
            mBuffer.flip();
            grown.put(mBuffer);
            mBuffer = grown;
        }
        return mBuffer;
    }

    public byte[] toBytes() {
        byte[] out = new byte[mBuffer.position()];
        ByteBuffer view = mBuffer.duplicate();
        view.flip();
        view.get(out);
        return out;
    }
}
