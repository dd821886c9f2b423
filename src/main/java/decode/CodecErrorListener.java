/*
 * Runnable that, when run, posts a DecoderInvalidTask for the given decoder instance onto the
 * HardDecoder's work handler, where the real checks and recreate happen.
 */
package decode;

public final class CodecErrorListener implements Runnable {
    public final HardDecoder decoder;
    public final HardwareDecoder instance;

    public CodecErrorListener(HardDecoder decoder, HardwareDecoder instance) {
        this.decoder = decoder;
        this.instance = instance;
    }

    @Override
    public final void run() {
        decoder.workHandler.post(new DecoderInvalidTask(this));
    }
}
