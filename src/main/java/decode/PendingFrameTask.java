package decode;

/**
 * Feeds queued input to the codec's free input indices, on the main thread.
 */
public final class PendingFrameTask implements Runnable {
    public final HardwareDecoder owner;

    public PendingFrameTask(HardwareDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.feedScheduled = false;
        owner.queueLock.lock();
        try {
            owner.drainPendingInputs();
        } finally {
            owner.queueLock.unlock();
        }
    }
}
