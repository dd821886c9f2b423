package decode;

public final class QueuedInput {
    public final byte[] data;
    public final int flags;
    public final long timestamp;
    public final boolean keyFrame;
    public final int sequence;
    public final long durationUs;

    /**
     * The third argument goes into timestamp and the last into durationUs, so pass them in that
     * order.
     */
    public QueuedInput(byte[] data, int flags, long durationUs, boolean keyFrame, int sequence, long timestamp) {
        this.data = data;
        this.flags = flags;
        this.timestamp = durationUs;
        this.keyFrame = keyFrame;
        this.sequence = sequence;
        this.durationUs = timestamp;
    }
}
