/*
 * Holds an audio profile and scenario as public ints, both starting at 0, and builds AudioConfig
 * objects for the audio layer.
 */
package com.selranor.rtc.api.audio;

import android.content.Context;

import audio.AudioConfig;

import com.selranor.sdk.LJSDK;

import java.lang.ref.WeakReference;

/**
 * @file com.selranor.rtc.api.audio.AudioConfiguration
 * @brief 实时音视频通话中涉及的音频参数。
 */
public class AudioConfiguration {
    /**
     * 音频属性
     */
    public int audioProfile = 0;
    /**
     * 音频场景
     */
    public int audioScenario;

    /**
     * Each call returns a new AudioConfig; neither audioProfile nor audioScenario is copied into
     * it.
     */
    public AudioConfig createAudioConfig() {
        AudioConfig audioConfig = new AudioConfig();
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(LJSDK.instance().getAppContext().getApplicationContext());

        return audioConfig;
    }
}
