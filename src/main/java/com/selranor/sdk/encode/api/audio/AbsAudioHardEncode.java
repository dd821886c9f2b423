/*
 * Base for MediaCodec audio encoders: start stores the config and builds the codec, and subclasses
 * supply the MIME type, extra format keys and a hook that runs after creation but before
 * configure. mEncoder is shared with stop under mLock and is null after a failed creation or after
 * stop, so callers check it before use.
 */
package com.selranor.sdk.encode.api.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.CallSuper;

import com.selranor.sdk.api.log.JLog;

public abstract class AbsAudioHardEncode extends IAudioEncode {
    protected MediaCodec mEncoder;
    protected final Object mLock = new Object();
    private int lastBitRate = 0;

    public abstract void prepareEncoder();
    public abstract String getAudioKeyMine();
    public abstract void addExtraAudioFormat(MediaFormat mediaFormat);

    /**
     * Format keys are set in this order: MIME, subclass extras, then rate, channels, bitrate and
     * max input size; for example, 16 bits per sample gives a max input size of 128.
     */
    public void createAudioMediaCodec() {
        MediaFormat audioFormat = new MediaFormat();
        String audioKeyMine = getAudioKeyMine();
        audioFormat.setString(MediaFormat.KEY_MIME, audioKeyMine);
        addExtraAudioFormat(audioFormat);

        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, mAudioEncodeConfig.sampleRate);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, mAudioEncodeConfig.channels);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, mAudioEncodeConfig.bitrateInbps);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, mAudioEncodeConfig.bitsPerSample * 8);

        JLog.info(TAG, "creatingAudioEncoder, format=" + audioFormat);
        try {
            mEncoder = MediaCodec.createEncoderByType(audioFormat.getString(MediaFormat.KEY_MIME));
            // prepareEncoder runs before configure because MediaCodec takes an asynchronous
            // callback only if it is set before configure.
            prepareEncoder();
            mEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mEncoder.start();
        } catch (Exception e) {
            JLog.error(TAG, "can`t create audioEncoder!" , e);
            // On any failure, the half-built codec is released under the lock and left null, so
            // pushPcmData and stop see no encoder.
            synchronized (mLock) {
                if (mEncoder != null) {
                    mEncoder.release();
                }
                mEncoder = null;
            }
        }
    }

    @Override
    public void adjustBitrate(int bitrate) {
    }

    @Override
    public void start(AudioEncodeConfig config) {
        super.start(config);

        createAudioMediaCodec();
    }

    @CallSuper
    @Override
    public void stop() {
        JLog.info(TAG, "stop");
        // Holding mLock keeps pushPcmData off the codec while it stops; release runs in finally
        // even if stop throws, and mEncoder ends up null.
        synchronized (mLock) {
            try {
                if (mEncoder != null) {
                    mEncoder.stop();
                }
            } catch (Exception e) {
                JLog.error(TAG, e);
            } catch (Throwable t) {
                JLog.error(TAG, t);
            } finally {
                if (mEncoder != null) {
                    mEncoder.release();
                }
                mEncoder = null;
                JLog.info(TAG, "stop mEncoder is release");
            }
        }

    }
}
