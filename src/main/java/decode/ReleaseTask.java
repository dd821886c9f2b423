package decode;

/**
 * Releases the decoder and its surfaces, on the work thread.
 */
public final class ReleaseTask implements Runnable {
    public final HardDecoder decoder;

    public ReleaseTask(HardDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void run() {
        HardDecoder.releaseOnWorker(decoder);
    }
}
