package decode;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class FrameQueue {
    public volatile BytePool pool;
    public final Object lock = new Object();
    public final LinkedBlockingQueue items = new LinkedBlockingQueue();
    public final AtomicLong pendingCount = new AtomicLong(0);
    public final AtomicLong generation = new AtomicLong(0);
    /** Next input pts in microseconds; each queued frame advances it by one frame period. */
    public final AtomicLong ptsCursor = new AtomicLong(0);
    public final HardwareDecoder decoder;

    public FrameQueue(HardwareDecoder decoder, int maxBytes, int maxBuffers) {
        this.decoder = decoder;
        pool = new BytePool(maxBytes, maxBuffers);
    }

    /**
     * Unlike flush, this does not bump generation or empty the pool; arrays of the right length
     * are returned to it.
     */
    public final void recycleAll() {
        ArrayList<QueuedInput> list = new ArrayList<>();
        items.drainTo(list);
        pendingCount.set(0);
        for (int i = 0; i < list.size(); i++) {
            byte[] d = (list.get(i)).data;
            pool.recycle(d);
        }

    }

    public final void flush() {
        ArrayList<QueuedInput> drain = new ArrayList<>();
        BytePool currentPool;
        // Counting, draining and taking the pool happen together under lock, while recycling runs
        // afterwards on that snapshot.
        synchronized (lock) {
            generation.incrementAndGet();
            items.drainTo(drain);
            pendingCount.set(0);
            currentPool = this.pool;
        }
        for (int i = 0; i < drain.size(); ++i) {
            byte[] frame = (drain.get(i)).data;
            currentPool.recycle(frame);
        }
        // After a flush the pool holds no arrays, including the ones just returned above.
        currentPool.freeBuffers.clear();
    }
}
