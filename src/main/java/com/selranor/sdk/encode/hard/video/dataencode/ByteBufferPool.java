/*
 * Keeps a fixed set of native-order heap ByteBuffers that are allocated up front. Callers take a
 * buffer with newByteBuffer and hand it back with recycleByteBuffer. The concurrent queue lets
 * different threads take and return buffers.
 */
package com.selranor.sdk.encode.hard.video.dataencode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ByteBufferPool {
    private ConcurrentLinkedQueue<ByteBuffer> mFreeByteArray = new ConcurrentLinkedQueue<>();

    public ByteBufferPool(int count, int capacity) {
        for (int i = 0; i < count; i++) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(
                    capacity);
            byteBuffer.order(ByteOrder.nativeOrder());
            mFreeByteArray.offer(byteBuffer);
        }
    }

    public ByteBuffer newByteBuffer() {
        // Returns null once every buffer is out; the pool never allocates more.
        return mFreeByteArray.poll();
    }

    public void recycleByteBuffer(ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return;
        }
        // clear resets position and limit but keeps the contents. Any non-null buffer is accepted,
        // including one the pool never created.
        byteBuffer.clear();
        mFreeByteArray.offer(byteBuffer);
    }

}
