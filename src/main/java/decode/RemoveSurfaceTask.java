package decode;

import android.view.Surface;

import com.selranor.sdk.api.log.JLog;

/**
 * The view's surface is going away: the decoder moves on to the placeholder surface so it keeps
 * running, or is released when there is none. Ignored when the decoder draws elsewhere.
 */
public final class RemoveSurfaceTask implements Runnable {
    public final HardDecoder decoder;
    public final Object surface;

    public RemoveSurfaceTask(HardDecoder decoder, Object surface) {
        this.decoder = decoder;
        this.surface = surface;
    }

    @Override
    public void run() {
        if (surface != null && surface != decoder.outputSurface) {
            return;
        }
        PlaceholderSurface placeholder = decoder.ensurePlaceholderSurface();
        Surface target = placeholder != null ? placeholder.surface : null;
        if (target != null) {
            HardDecoder.bindSurface(decoder, target, false);
            decoder.usingPlaceholder = true;
        } else {
            JLog.info("decodeLJHardDecoder", "removeSurface without placeholder, release decoder");
            decoder.releaseDecoder();
            decoder.releaseOwnedSurface();
        }
    }
}
