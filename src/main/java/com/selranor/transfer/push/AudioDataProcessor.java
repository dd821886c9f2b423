/*
 * Holds three index-keyed buffer pools (capture, remote and remote extended) and forwards audio
 * callbacks to whichever processors are set. The create methods hand out a ByteBuffer per index.
 * Each callback then passes the matching pool, or for rendering the bytes at one index, to the
 * IAudioProcessor or IMultiChannelProcessor. Every callback is a no-op, or returns 0, while its
 * target processor is unset.
 */
package com.selranor.transfer.push;

import com.selranor.transfer.api.DataBuffer;
import com.selranor.transfer.api.IAudioProcessor;
import com.selranor.transfer.api.IMultiChannelProcessor;

import java.nio.ByteBuffer;

public class AudioDataProcessor {
    private final DataBuffer mRemoteAudioBuffer = new DataBuffer();
    private final DataBuffer mCaptureAudioBuffer = new DataBuffer();
    private final DataBuffer mRemoteExAudioBuffer = new DataBuffer();

    private IAudioProcessor mIAudioProcessor;
    private IMultiChannelProcessor mMultiChannelProcessor;

    public ByteBuffer createCaptureAudioBuffer(int index) {
        return mCaptureAudioBuffer.newDataBuffer(index);
    }

    public ByteBuffer createRemoteAudioBuffer(int index) {
        return mRemoteAudioBuffer.newDataBuffer(index);
    }

    public ByteBuffer createRemoteExAudioBuffer(int index) {
        return mRemoteExAudioBuffer.newDataBuffer(index);
    }

    public void onAudioVolume(int index, int volume) {
        if (mIAudioProcessor != null) {
            mIAudioProcessor.onAudioVolume(index, volume);
        }
    }

    /**
     * Returns the audio processor's result, or 0 when none is set; checkedInView moves to the last
     * argument of the forwarded call.
     */
    public int onCaptureAudioDataCallBack(int checkedInView, int sampleRate, int channels, int byteSize,
                                           int bytesPerSample) {
        if (mIAudioProcessor != null) {
            return mIAudioProcessor
                .onCaptureAudioDataCallBack(mCaptureAudioBuffer, sampleRate, channels, byteSize, bytesPerSample,
                    checkedInView);
        }
        return 0;
    }

    public void onCaptureError(int error) {
        if (mIAudioProcessor != null) {
            mIAudioProcessor.onCaptureError(error);
        }
    }

    public void onEncodeError(int error) {
        if (mIAudioProcessor != null) {
            mIAudioProcessor.onEncodeError(error);
        }
    }

    /**
     * Goes to the multi-channel processor rather than the audio processor, passing the extended
     * pool; returns 0 when it is unset.
     */
    public int onRemoteExAudioDataCallBack(int checkedInView, int sampleRate, int channels, int byteSize, int byteSize1,
        long bytesPerSample, String position) {
        if (mMultiChannelProcessor != null) {
            return mMultiChannelProcessor.onRemoteDecodeExAudioDataCallBack(mRemoteExAudioBuffer, sampleRate, channels,
                byteSize, byteSize1, checkedInView, bytesPerSample, position);
        }
        return 0;
    }

    public void onRenderAudioDataCallBack(int viewIndex, long timeStamp, boolean hasSound, int sampleRate,
        int channels) {
        // Reads the bytes stored for this view index; if there are none, or no processor is set,
        // the frame is dropped silently.
        byte[] param = mRemoteAudioBuffer.getBufferData(viewIndex);
        if (mIAudioProcessor != null && param != null) {
            mIAudioProcessor.onRenderAudioDataCallBack(param, timeStamp, hasSound, sampleRate, channels);
        }
    }

    public void onRenderError(int error) {
        if (mIAudioProcessor != null) {
            mIAudioProcessor.onRenderError(error);
        }
    }

    /**
     * Clears only the audio processor, so later audio callbacks become no-ops; the multi-channel
     * processor stays as set.
     */
    public void release() {
        mIAudioProcessor = null;
    }

    public void setAudioProcessor(IAudioProcessor audioProcessor) {
        mIAudioProcessor = audioProcessor;
    }

    public void setMultiChannelProcessor(IMultiChannelProcessor processor) {
        mMultiChannelProcessor = processor;
    }
}
