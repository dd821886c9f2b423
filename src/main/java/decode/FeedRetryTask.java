package decode;

/**
 * Asks again for a key frame when none has arrived 2 s after the request that cleared the
 * pipeline.
 */
public final class FeedRetryTask implements Runnable {
    public final HardwareDecoder owner;

    public FeedRetryTask(HardwareDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.forceIFramePending.set(false);
        if (!owner.released && owner.waitingKeyFrame) {
            owner.requestForceIFrame();
        }
    }
}
