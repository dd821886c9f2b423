package com.selranor.sdk.api.audio;

// 原始音频数据回调
public abstract class IAudioFrameObserver {
    public static final int POSITION_RECORD = 1 << 0;
    public static final int POSITION_PLAYBACK = 1 << 1;

    /** Returns whether the recorded block was handled. */
    public abstract boolean onRecordFrame(AudioFrame audioFrame);

    public abstract boolean onPlaybackFrameBeforeMixing(AudioFrame audioFrame, int uid);

    /** Null keeps the recorded block as it is. */
    public AudioParams getRecordAudioParams() {
        return null;
    }

    public int getObservedAudioFramePosition() {
        return POSITION_RECORD;
    }
}
