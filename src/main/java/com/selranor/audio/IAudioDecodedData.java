package com.selranor.audio;

/**
 * Receives each decoded chunk of audio as an AudioFrame.
 */
public interface IAudioDecodedData {
    void onDecodeAudioData(AudioFrame frame);
}
