package decode;

import android.view.Surface;

/**
 * Binds the view's surface to the decoder, on the work thread.
 */
public final class SetSurfaceTask implements Runnable {
    public final HardDecoder decoder;
    public final Surface surface;
    public final int width;
    public final int height;

    public SetSurfaceTask(HardDecoder decoder, Object surface, int width, int height) {
        this.decoder = decoder;
        this.surface = (Surface) surface;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        HardDecoder.bindSurface(decoder, surface, false);
    }
}
