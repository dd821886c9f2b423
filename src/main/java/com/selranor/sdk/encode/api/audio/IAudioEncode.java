/*
 * Abstract encoder contract: start stores the config, pushPcmData feeds PCM, and encoded frames
 * leave through the Listener given to setListener.
 */
package com.selranor.sdk.encode.api.audio;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

public abstract class IAudioEncode {
    protected static final String TAG = "AudioEncode";
    protected Listener mListener;
    protected @NonNull AudioEncodeConfig mAudioEncodeConfig;

    public interface Listener {
        void onEncodeData(byte[] data, int len, long timeInms, boolean isCodecConfig);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @CallSuper
    public void start(AudioEncodeConfig config) {
        mAudioEncodeConfig = config;
    }

    public abstract void stop();
    public abstract void pushPcmData(byte[] data,int len, long timeInms);
    public abstract void adjustBitrate(int bitrate);
}
