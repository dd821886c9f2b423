/*
 * Base for MediaCodec AAC decoders. It builds an AAC format flagged as ADTS from the sample rate,
 * channel count and codec-specific data, replaces any existing codec, and starts the new one.
 * Subclasses supply prepareDecoder, which runs after the codec is created but before it is
 * configured. Subclasses also feed frames themselves, because onAudioFrame here accepts frames and
 * discards them. mLock guards release of the codec against concurrent use.
 */
package com.selranor.audio.decode.aac;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.CallSuper;

import com.selranor.audio.IAudioDecodedData;
import com.selranor.audio.IAudioDecoder;
import com.selranor.sdk.api.log.JLog;

import java.nio.ByteBuffer;

public abstract class AACHardDecode implements IAudioDecoder {
    public static final String TAG = "AACHardDecode";
    protected final Object mLock = new Object();
    protected IAudioDecodedData mDecodedCallback;
    protected MediaCodec mDecoder;

    public AACHardDecode() {
    }

    @Override
    public void start() {

    }

    /**
     * Any exception during creation, configure or start ends in stop, which leaves mDecoder null.
     */
    private void createMediaCodec(int sampleRate, int channelCount, byte[] csd) {
        try {
            MediaFormat mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
            mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, 1);
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csd));
            JLog.info(TAG, "creatingAudioDecoder, format=" + mediaFormat);

            synchronized (mLock) {
                if (mDecoder != null) {
                    mDecoder.release();
                    mDecoder = null;
                }
            }
            mDecoder = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
            // Must come before configure, because MediaCodec accepts an asynchronous callback only
            // before it is configured.
            prepareDecoder();
            mDecoder.configure(mediaFormat, null, null, 0);
            mDecoder.start();
            JLog.info(TAG, "creatingAudioDecoder, started format=" + mediaFormat);
        } catch (Exception e) {
            stop();
            JLog.error(TAG, "can`t create audioDecode!", e);
        }
    }

    public abstract void prepareDecoder();


    @Override
    public void onAudioConfig(byte[] csd, int sampleRate, int channelCount) {
        createMediaCodec(sampleRate, channelCount, csd);
    }

    @Override
    public boolean onAudioFrame(byte[] bs, long pts) {
        return true;
    }

    @Override
    public void setDecodeDataCallback(IAudioDecodedData decoderCallback) {
        mDecodedCallback = decoderCallback;
    }

    @Override
    @CallSuper
    public void stop() {
        JLog.info(TAG, "stop");
        synchronized (mLock) {
            // Release sits in finally, so the codec is freed and the field cleared even when stop
            // throws.
            try {
                if (mDecoder != null) {
                    mDecoder.stop();
                }
            } catch (Throwable t) {
                JLog.error(TAG, t);
            } finally {
                if (mDecoder != null) {
                    mDecoder.release();
                }
                mDecoder = null;
                JLog.info(TAG, "stop mEncoder is release");
            }
        }
    }
}
