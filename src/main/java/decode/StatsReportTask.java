package decode;

/**
 * Once a second on the stats thread: sums up the pipeline's last second for the stall check and
 * schedules the next run.
 */
public final class StatsReportTask implements Runnable {
    public final HardwareDecoder owner;

    public StatsReportTask(HardwareDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.released || owner.stopped) {
            return;
        }
        owner.statsTicks++;
        FrameQueue queue = owner.inputQueue;
        DecoderPipelineStats stats = new DecoderPipelineStats(owner.inputCount.getAndSet(0),
                owner.decodedCount.getAndSet(0), queue != null ? queue.items.size() : 0, owner.targetFps,
                owner.smoothedDelayMs, owner.waitingKeyFrame, owner.firstOutputSeen);
        DecodeStateListener listener = owner.stateListener;
        if (listener != null) {
            listener.checkStall(stats);
        }
        owner.scheduleStatsTask();
    }
}
