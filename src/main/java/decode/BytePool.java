package decode;

import java.util.concurrent.ArrayBlockingQueue;

public final class BytePool {
    public final int bufferSize;
    public final ArrayBlockingQueue freeBuffers;

    /**
     * Both limits are clamped to at least 1; recycle accepts only arrays exactly bufferSize bytes long.
     */
    public BytePool(int maxBytes, int maxBuffers) {
        this.bufferSize = Math.max(1, maxBytes);
        int slots = Math.max(1, maxBuffers);
        this.freeBuffers = new ArrayBlockingQueue(slots);
    }

    public final void recycle(byte[] pooled) {
        if (pooled == null || pooled.length != this.bufferSize) {
            return;
        }
        // offer drops the array instead of blocking when the queue is full.
        freeBuffers.offer(pooled);
    }


}
