/*
 * Synchronous MediaCodec AAC encoder. start creates the codec through the parent and caches its
 * buffer arrays; then each pushPcmData call, under mLock, queues one PCM chunk and drains whatever
 * encoded output is ready to the listener.
 */
package com.selranor.sdk.encode.api.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selranor.sdk.api.log.JLog;

import java.nio.ByteBuffer;

public class AndroidAACAudioEncode extends AbsAudioHardEncode {

    private static final String TAG = "AndroidAudioEncode";

    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;

    @Override
    public void prepareEncoder() {
    }

    @Override
    public String getAudioKeyMine() {
        return "audio/mp4a-latm";
    }

    @Override
    public void addExtraAudioFormat(MediaFormat mediaFormat) {
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, mAudioEncodeConfig.aacProfile);
    }

    private void encodePcmData(byte[] data, int len, long pts) {
        // A timeout of -1 blocks until an input buffer is free, so a stalled codec stalls the
        // caller.
        int inputBufferIndex = mEncoder.dequeueInputBuffer(-1);
        if (inputBufferIndex >= 0) {
            ByteBuffer buffer = mInputBuffers[inputBufferIndex];
            buffer.clear();
            buffer.put(data, 0, len);
            buffer.flip();

            // The caller's pts is divided by 1000 before being queued as the presentation time.
            mEncoder.queueInputBuffer(inputBufferIndex, 0, len, pts / 1000, 0);
        } else {
            Log.e(TAG, "inputBufferIndex < 0, inputBufferIndex=" + inputBufferIndex);
        }

        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        // Timeout 0 polls without waiting; any negative result, such as no output being ready or a
        // buffer or format change notice, ends the loop and leaves later output for the next call.
        int outputBufferIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
        while (outputBufferIndex >= 0) {
            // A codec config buffer is released and ends the drain, so it never reaches the
            // listener, and the frames behind it wait for the next push.
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                mEncoder.releaseOutputBuffer(outputBufferIndex, false);
                break;
            }

            ByteBuffer outputBuffer = mOutputBuffers[outputBufferIndex];

            outputBuffer.position(mBufferInfo.offset);
            outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);

            int length = outputBuffer.remaining();
            byte[] object = new byte[length];
            outputBuffer.get(object);

            if (mListener != null) {
                // isCodecConfig is always false here, and presentationTimeUs is divided by 1000 on
                // the way back out.
                mListener.onEncodeData(object, length, mBufferInfo.presentationTimeUs / 1000, false);
            }

            mEncoder.releaseOutputBuffer(outputBufferIndex, false);

            outputBufferIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
        }
    }

    @Override
    public void pushPcmData(byte[] input, int len, long pts) {
        // Zero or negative lengths are rejected before the codec is touched.
        if (len <= 0) {
            JLog.error(TAG, "pushPcmData, len <= 0");
            return;
        }

        try {
            synchronized (mLock) {
                if (mEncoder == null) {
                    JLog.info(TAG, "pushPcmData, mEncoder is null");
                    return;
                }

                encodePcmData(input, len, pts);
            }
        } catch (Exception e) {
            JLog.error(TAG, "encodePcmData, exception=%s", e);
        }
    }

    @Override
    public void start(@NonNull AudioEncodeConfig audioEncodeConfig) {
        super.start(audioEncodeConfig);

        JLog.info(TAG, "start, bitrateInbps=%d", audioEncodeConfig.bitrateInbps);
        // The parent start has created the codec; when that failed mEncoder is null and no
        // buffers are read.
        if (mEncoder == null) {
            return;
        }
        mInputBuffers = mEncoder.getInputBuffers();
        mOutputBuffers = mEncoder.getOutputBuffers();
    }

    @Override
    public void stop() {
        super.stop();
    }
}
