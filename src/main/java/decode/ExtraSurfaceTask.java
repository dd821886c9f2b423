package decode;

import com.selranor.decode.api.config.DecodeConfig;

/**
 * Binds the extra output surface given in the decode config, on the work thread.
 */
public final class ExtraSurfaceTask implements Runnable {
    public final HardDecoder decoder;
    public final DecodeConfig config;

    public ExtraSurfaceTask(HardDecoder decoder, DecodeConfig config) {
        this.decoder = decoder;
        this.config = config;
    }

    @Override
    public void run() {
        HardDecoder.bindSurface(decoder, config.mExtraSurface, false);
    }
}
