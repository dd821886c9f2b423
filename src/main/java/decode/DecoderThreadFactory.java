package decode;

import java.util.concurrent.ThreadFactory;

/**
 * Names the decoder's background thread.
 */
public final class DecoderThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "LJHardDecoder-recreate");
    }
}
