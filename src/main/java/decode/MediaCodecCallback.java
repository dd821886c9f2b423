package decode;

import android.media.MediaCodec;
import android.media.MediaFormat;

/**
 * The decoder's asynchronous MediaCodec callback: free input indices are fed from the queue,
 * outputs are rendered, errors lead to recreation.
 */
public final class MediaCodecCallback extends MediaCodec.Callback {
    public final HardwareDecoder owner;

    public MediaCodecCallback(HardwareDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        owner.pendingInputIndices.add(index);
        owner.queueLock.lock();
        try {
            owner.drainPendingInputs();
        } finally {
            owner.queueLock.unlock();
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        owner.onOutputBuffer(codec, index, info);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        owner.reportDecodeFault(e.isTransient() ? DecodeFaultAction.IGNORE : DecodeFaultAction.RECREATE, e, null,
                "codec_error");
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        HardwareDecoder.onOutputFormatChanged(owner, format);
    }
}
