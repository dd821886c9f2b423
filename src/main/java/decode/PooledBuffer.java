package decode;

/**
 * Carries a frame's bytes and timestamp together with the pool they belong to.
 */
public final class PooledBuffer {
    public final long timestamp;
    public final byte[] data;
    public final BytePool info;

    public PooledBuffer(long timestamp, byte[] frame, BytePool pool) {
        this.timestamp = timestamp;
        this.data = frame;
        this.info = pool;
    }
}
