/*
 * Wraps a native decoder reached through the handle in mPtr: the constructor creates it,
 * onAudioConfig starts it with a sample rate and channel count, onAudioFrame feeds it encoded
 * frames, and stop releases it. Those four steps run under mAudioDecodeLock and do nothing once
 * the handle is zero. onDecodeData, which takes no lock, copies decoded bytes out of the direct
 * buffer from createBufferIfNeed, so that buffer must exist and hold at least decodedLength bytes.
 */
package com.selranor.audio.decode.soft;

import audio.AudioFrame;
import audio.DecodeDataCallback;

import com.selranor.sdk.api.log.JLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import perf.FpsCounter;

public class SoftAudioDecoder {
    public static final String TAG = "AudioDecoder";

    /**
     * Native decoder handle; zero means none or stopped, and each native call is skipped while it
     * is zero.
     */
    private long mPtr;

    private ByteBuffer mDecodeBuffer = null;
    /**
     * Capacity of mDecodeBuffer; createBufferIfNeed reuses the buffer only when the requested
     * length equals it.
     */
    private int mDecodeLength = 0;

    private DecodeDataCallback mIAudioDecodedData;

    private final Object mAudioDecodeLock = new Object();
    private FpsCounter mFpsCounter = new FpsCounter(TAG);

    private AudioFrame mAudioFrame = new AudioFrame();


    /**
     * A direct buffer is allocated only when the length changes, so repeated calls with the same
     * length return the same buffer. If allocation throws, the error is logged and whatever buffer
     * was held before, possibly null, is returned.
     */
    public ByteBuffer createBufferIfNeed(int length) {
        if (mDecodeLength == length) {
            return mDecodeBuffer;
        }
        mDecodeLength = length;
        try {
            mDecodeBuffer = ByteBuffer.allocateDirect(length);
        } catch (Throwable throwable) {
            JLog.error(this, throwable.getMessage());
        }
        return mDecodeBuffer;
    }


    public void onAudioConfig(byte[] data, int sampleRate, int channel) {
        synchronized (mAudioDecodeLock) {
            if (mPtr != 0) {
                nativeStartDecoder(mPtr, sampleRate, channel);
            }
        }
    }

    public boolean onAudioFrame(byte[] data, long timestampMs) {
        synchronized (mAudioDecodeLock) {
            if (mPtr != 0) {
                nativeDecodeFrame(mPtr, data, data.length, timestampMs);
            }
        }
        // The result is true whether or not a decoder exists.
        return true;
    }


    // copies the decoded data out of the direct buffer
    public void onDecodeData(int decodedLength, long timeMs) {
        // The cast calls Buffer.position, so the call binds to the base-class method rather than
        // the covariant ByteBuffer override.
        if (mDecodeBuffer != null) {
            ((Buffer) mDecodeBuffer).position(0);
        
            // The heap copy is reallocated only when the size changes; for example, 960 bytes each
            // frame reuses one array.
            if (bytes == null || bytes.length != decodedLength) {
                bytes = new byte[decodedLength];
            }

            // This reads exactly bytes.length bytes from position 0 and throws if the buffer holds
            // fewer.
            mDecodeBuffer.get(bytes);

            mFpsCounter.onFrame(decodedLength);
        }
    }


    private byte[] bytes;

    public SoftAudioDecoder(int channel) {
        if (mPtr != 0) {
            JLog.error(TAG, "create OpusDecoder has already init");
            return;
        }
        synchronized (mAudioDecodeLock) {
            mPtr = nativeCreateDecoder(channel);
        }
    }

    public void setDecodeDataCallback(DecodeDataCallback decodedData) {
    }

    public void start() {
    }


    public void stop() {
        synchronized (mAudioDecodeLock) {
            if (mPtr != 0) {
                nativeStopDecoder(mPtr);
                // Zeroing the handle turns every later config, frame or stop call into a no-op.
                mPtr = 0;
            }
        }
    }


    public native long nativeCreateDecoder(int channel);

    public native void nativeDecodeFrame(long ptr, byte[] data, int length, long timeMs);

    public native void nativeStartDecoder(long ptr, int sampleRate, int channel);

    public native long nativeStopDecoder(long ptr);

}
