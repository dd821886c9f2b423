package decode;

/**
 * What was known of an input frame when it was queued, kept by pts until its output arrives.
 */
public final class PtsMeta {
    /** Input sequence for the delay callback; 0 when the frame carries none. */
    public final int seq;
    public final long wallTimeMs;
    public final long nanoTime;

    public PtsMeta(int seq, long wallTimeMs, long nanoTime) {
        this.seq = seq;
        this.wallTimeMs = wallTimeMs;
        this.nanoTime = nanoTime;
    }
}
