/*
 * Builds AudioConfig objects for mono 48 kHz, 64 kbps hardware encoding without ADTS, holding the
 * application context only weakly so the config does not keep it alive.
 */
package com.selranor.rtc.helper;

import android.content.Context;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.wrapper.audio.AudioConfig;

import java.lang.ref.WeakReference;

public class AudioConfigHelper {

    /**
     * Differs from createAudioConfig only in audioType 0 and 960 samples per buffer, which at
     * 48000 Hz is 20 ms.
     */
    public static AudioConfig createAACAudioConfig() {
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.weakContext = new WeakReference<Context>(LJSDK.instance().getAppContext().getApplicationContext());
        audioConfig.bitrateInbps = 64000;
        audioConfig.framePerBuffer = 960;
        audioConfig.sampleRate = 48000;
        audioConfig.channels = 1;
        audioConfig.audioType = 0;
        audioConfig.isHardEncode = true;
        audioConfig.needAdts = false;
        return audioConfig;
    }
    /**
     * Same settings with audioType 1 and 480 samples per buffer, which is 10 ms at 48000 Hz.
     */
    public static AudioConfig createAudioConfig() {
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.weakContext = new WeakReference<Context>(LJSDK.instance().getAppContext().getApplicationContext());
        audioConfig.bitrateInbps = 64000;
        audioConfig.framePerBuffer = 480;
        audioConfig.sampleRate = 48000;
        audioConfig.channels = 1;
        audioConfig.audioType = 1;
        audioConfig.isHardEncode = true;
        audioConfig.needAdts = false;
        return audioConfig;
    }
}
