/*
 * Runs on the work handler after a codec error and recreates the decoder with releaseDecoder and
 * then tryStartDecoder. It does this only if the HardDecoder is not released and the erroring
 * instance is still its current decoder. Otherwise it logs and returns, so a late error from a
 * replaced instance cannot tear down the newer one.
 */
package decode;

import com.selranor.sdk.api.log.JLog;

public final class DecoderInvalidTask implements Runnable {
    public final CodecErrorListener posted;

    public DecoderInvalidTask(CodecErrorListener posted) {
        this.posted = posted;
    }

    @Override
    public final void run() {
        if (posted.decoder.released
                || posted.decoder.decoder != posted.instance) {
            JLog.info("decodeLJHardDecoder", "decoder invalid ignored instance="
                    + HardDecoder.instanceId(posted.instance)
                    + " cur=" + HardDecoder.instanceId(posted.decoder.decoder)
                    + " released=" + posted.decoder.released);
            return;
        }
        JLog.warn("decodeLJHardDecoder", "decoder invalid, recreate instance="
                + HardDecoder.instanceId(posted.instance));
        posted.decoder.releaseDecoder();
        posted.decoder.tryStartDecoder();
    }
}
