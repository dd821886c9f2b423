/*
 * Second stage of a stall recreate, running on the work handler. If its scheduled generation is
 * still current and the decoder is not released, it releases and restarts the decoder.
 */
package decode;

import com.selranor.sdk.api.log.JLog;

public final class RecreateTask implements Runnable {
    public final GenerationCheck task;
    public RecreateTask(GenerationCheck task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.generation != task.decoder.generation || task.decoder.released) {
            return;
        }
        JLog.warn("decodeLJHardDecoder", "[DecoderStall1s] recreate begin gen=" + task.generation);
        task.decoder.releaseDecoder();
        task.decoder.tryStartDecoder();
    }
}
