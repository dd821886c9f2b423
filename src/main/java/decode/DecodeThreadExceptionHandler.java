package decode;

import com.selranor.sdk.api.log.JLog;

/**
 * A crash on the decoder's work thread is logged and reported as a decode error instead of
 * ending the process.
 */
public final class DecodeThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final HardDecoder decoder;

    public DecodeThreadExceptionHandler(HardDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        JLog.error("decodeLJHardDecoder", "work thread died: " + e);
        if (decoder.errorListener != null) {
            decoder.errorListener.onDecodeError(0);
        }
    }
}
