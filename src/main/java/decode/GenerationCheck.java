/*
 * First stage of a stall recreate, run on the executor. It drops out if the HardDecoder's
 * generation has moved on, the decoder is released, or its Surface is missing or invalid.
 * Otherwise it posts a RecreateTask to the work handler, which checks the generation again.
 */
package decode;

import android.view.Surface;

import com.selranor.sdk.api.log.JLog;

public final class GenerationCheck implements Runnable {
    public final HardDecoder decoder;
    public final long generation;

    public GenerationCheck(HardDecoder decoder, long generation) {
        this.decoder = decoder;
        this.generation = generation;
    }

    @Override
    public final void run() {
        if (generation != decoder.generation) {
            JLog.info("decodeLJHardDecoder", "skip stale recreate task: generation changed");
            return;
        }
        if (decoder.released) {
            return;
        }
        Surface surface = decoder.outputSurface;
        if (surface == null || !surface.isValid()) {
            JLog.warn("decodeLJHardDecoder", "skip recreate decoder: surface is invalid");
            return;
        }
        decoder.workHandler.post(new RecreateTask(this));
    }
}
