package decode;

/**
 * Carries a frame's bytes, the queue generation they were taken in, and the pool they belong to.
 */
public final class PooledBuffer {
    public final long generation;
    public final byte[] buffer;
    public final BytePool pool;

    public PooledBuffer(long generation, byte[] frame, BytePool pool) {
        this.generation = generation;
        this.buffer = frame;
        this.pool = pool;
    }
}
