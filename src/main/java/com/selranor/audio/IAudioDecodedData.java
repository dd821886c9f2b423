/*
 * Receiver for decoded audio, one AudioFrame per call, on top of DecodeDataCallback.
 */
package com.selranor.audio;

import audio.AudioFrame;
import audio.DecodeDataCallback;

public interface IAudioDecodedData extends DecodeDataCallback {
    void onDecodeAudioData(AudioFrame frame);
}
