package decode;

import java.util.concurrent.ArrayBlockingQueue;

public final class BytePool {
    public final int size;
    public final ArrayBlockingQueue pool;

    /**
     * Both limits are clamped to at least 1; recycle accepts only arrays exactly size bytes long.
     */
    public BytePool(int maxBytes, int maxBuffers) {
        this.size = Math.max(1, maxBytes);
        int slots = Math.max(1, maxBuffers);
        this.pool = new ArrayBlockingQueue(slots);
    }

    public final void recycle(byte[] pooled) {
        if (pooled == null || pooled.length != this.size) {
            return;
        }
        // offer drops the array instead of blocking when the queue is full.
        pool.offer(pooled);
    }


}
