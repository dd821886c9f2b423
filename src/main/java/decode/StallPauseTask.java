package decode;

/**
 * Pauses or resumes the running decoder's stats loop, which drives the stall check.
 */
public final class StallPauseTask implements Runnable {
    public final HardDecoder decoder;
    public final boolean paused;

    public StallPauseTask(HardDecoder decoder, boolean paused) {
        this.decoder = decoder;
        this.paused = paused;
    }

    @Override
    public void run() {
        HardwareDecoder active = decoder.decoder;
        if (active == null) {
            return;
        }
        active.stopped = paused;
        if (!paused) {
            active.scheduleStatsTask();
        }
    }
}
