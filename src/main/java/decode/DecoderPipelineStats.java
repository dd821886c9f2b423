/*
 * Immutable snapshot of decoder pipeline counters. The constructor copies seven values into public
 * final fields, and toString renders them on one line for logging, with shorter labels such as
 * in1s and out1s for the two per-second rates.
 */
package decode;

public final class DecoderPipelineStats {
    public final int inFramesPerSecond;
    public final int outFramesPerSecond;
    public final int queueSize;
    public final int sustainFps;
    public final long avgLatencyMs;
    public final boolean waitingKey;
    public final boolean firstPic;

    /**
     * Parameters map one-to-one, in order, onto the fields; no range checks are made, so negative
     * counts pass through unchanged.
     */
    public DecoderPipelineStats(int inFps, int outFps, int queued, int sustainFps, long latency, boolean needKey, boolean firstPic) {
        this.inFramesPerSecond = inFps;
        this.outFramesPerSecond = outFps;
        this.queueSize = queued;
        this.sustainFps = sustainFps;
        this.avgLatencyMs = latency;
        this.waitingKey = needKey;
        this.firstPic = firstPic;
    }

    @Override
    public final String toString() {
        return "DecoderPipelineStats{in1s=" + this.inFramesPerSecond + ", out1s=" + this.outFramesPerSecond + ", queue=" + this.queueSize + ", sustainFps=" + this.sustainFps + ", avgLatencyMs=" + this.avgLatencyMs + ", waitingKey=" + this.waitingKey + ", firstPic=" + this.firstPic + '}';
    }
}
