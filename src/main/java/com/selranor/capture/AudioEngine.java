/*
 * Implements IAudioEngine by forwarding each call to a native-backed AudioEngineJni instance. init
 * must run first to create that instance, and unInit destroys it and clears the reference. Every
 * other method does nothing while the reference is null, so calls made before init or after unInit
 * are silently ignored. Capture, encode, render, file mixing and screen sub-mix are started and
 * stopped through separate pairs of methods.
 */
package com.selranor.capture;

import android.media.projection.MediaProjection;

import com.selranor.capture.api.audio.IAudioEngine;
import com.selranor.capture.audio.AudioEngineJni;
import com.selranor.sdk.api.log.JLog;

public class AudioEngine extends IAudioEngine {
    public static final String TAG = "AudioEngine";
    /**
     * Non-null only between init and unInit. Every forwarding method checks it before use.
     */
    private AudioEngineJni mEngine;

    @Override
    public void init() {
        JLog.info(TAG, "init");
        mEngine = new AudioEngineJni();
    }

    @Override
    public void unInit() {
        // Destroys the native engine before dropping the reference, so the later null checks turn
        // subsequent calls into no-ops.
        JLog.info(TAG, "unInit");
        if (mEngine != null) {
            mEngine.destroy();
            mEngine = null;
        }
    }

    @Override
    public void enableAudioProcess(boolean enable) {
        if (mEngine != null) {
            mEngine.enableAudioProcess(enable);
        }
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
        if (mEngine != null) {
            mEngine.enableAudioVolumeIndication(interval, smooth, report_vad);
        }
    }

    @Override
    public void startCapture(int appUid, int audioSource, int audioSampleRate, int audioChannels) {
        JLog.info(TAG, "startCapture");
        if (mEngine != null) {
            // The argument order differs from this method's parameters: sample rate comes before
            // source, and a fixed 0 is inserted. Keep this mapping when either signature changes.
            mEngine.initCapture(appUid, audioSampleRate, 0, audioSource, audioChannels);
            mEngine.startCapture();
        }
    }

    @Override
    public void stopCapture() {
        JLog.info(TAG, "stopCapture");
        if (mEngine != null) {
            mEngine.stopCapture();
        }
    }

    @Override
    public void setCaptureListener(AudioCaptureListener listener) {
        if (mEngine != null) {
            mEngine.setAudioCaptureListener(listener);
        }
    }

    @Override
    public void startEncode(int codecType, int sampleRate, int channelCount, int bps) {
        JLog.info(TAG, "startEncode");
        if (mEngine != null) {
            mEngine.startEncode(codecType, sampleRate, channelCount, bps);
        }
    }

    @Override
    public void stopEncode() {
        JLog.info(TAG, "stopEncode");
        if (mEngine != null) {
            mEngine.stopEncode();
        }
    }

    @Override
    public void setEncodeListener(AudioEncodeListener listener) {
        if (mEngine != null) {
            mEngine.setAudioEncodeListener(listener);
        }
    }

    @Override
    public void adjustMicVolume(float micVolume) {
        if (mEngine != null) {
            mEngine.adjustMicVolume(micVolume);
        }
    }

    @Override
    public void adjustBitrate(int bitrate) {
        if (mEngine != null) {
            // The caller passes the bitrate in thousands, and the engine receives it multiplied by
            // 1000, so 64 becomes 64000.
            mEngine.adjustBitrate(bitrate * 1000);
        }
    }

    @Override
    public void startAudioMixing(String filePath, boolean loop, int cycle, int startPos) {
        if (mEngine != null) {
            mEngine.startAudioMixing(filePath, loop, cycle, startPos);
        }
    }

    @Override
    public void stopAudioMixing() {
        if (mEngine != null) {
            mEngine.stopAudioMixing();
        }
    }

    @Override
    public void pauseAudioMixing() {
        if (mEngine != null) {
            mEngine.pauseAudioMixing();
        }
    }

    @Override
    public void resumeAudioMixing() {
        if (mEngine != null) {
            mEngine.resumeAudioMixing();
        }
    }

    @Override
    public void setAudioMixingPosition(Integer pos) {
        if (mEngine != null) {
            mEngine.setAudioMixingPosition(pos);
        }
    }

    @Override
    public void startRender(int renderType, int sampleRate, int channelCount, int audioFormat) {
        if (mEngine != null) {
            mEngine.startRender(renderType, sampleRate, channelCount, audioFormat);
        }
    }

    @Override
    public void stopRender() {
        if (mEngine != null) {
            mEngine.stopRender();
        }
    }

    /**
     * Hands the caller's MediaProjection straight to the engine for sub-mix capture.
     */
    @Override
    public void startSubMix(MediaProjection mediaProjection, int sampleRate, int channels,
                            int bps) {
        if (mEngine != null) {
            mEngine.startSubMix(mediaProjection, sampleRate, channels, bps);
        }
    }

    @Override
    public void stopSubMix() {
        if (mEngine != null) {
            mEngine.stopSubMix();
        }
    }
}
