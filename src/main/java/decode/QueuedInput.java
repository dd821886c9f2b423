package decode;

public final class QueuedInput {
    public final byte[] data;
    public final int length;
    public final long pts;
    public final boolean key;
    /** Input sequence for the delay callback; 0 when the frame carries none. */
    public final int seq;
    public final long timeMs;

    public QueuedInput(byte[] data, int length, long pts, boolean key, int seq, long timeMs) {
        this.data = data;
        this.length = length;
        this.pts = pts;
        this.key = key;
        this.seq = seq;
        this.timeMs = timeMs;
    }
}
