package decode;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.IDecodeObserver;

/**
 * Tells the app's decode observer that input piled up in front of the codec.
 */
public final class InputBacklogTask implements Runnable {
    public final HardwareDecoder owner;
    public final int queued;
    public final int maxPending;

    public InputBacklogTask(HardwareDecoder owner, int queued, int maxPending) {
        this.owner = owner;
        this.queued = queued;
        this.maxPending = maxPending;
    }

    @Override
    public void run() {
        IDecodeObserver observer = LJSDK.instance().getDecodeObserver();
        if (observer != null) {
            observer.onDecodeLag("input backlog " + queued + "/" + maxPending + " decoder=" + owner.decoderName);
        }
    }
}
