/*
 * Common contract for the decoders AudioDecoder switches between: configure with codec-specific
 * data, feed frames, deliver output through a callback, stop.
 */
package com.selranor.audio;

public interface IAudioDecoder {

    void start();

    void onAudioConfig(byte[] csd, int sampleRate, int channelCount);

    boolean onAudioFrame(byte[] bs, long pts);

    void setDecodeDataCallback(IAudioDecodedData callback);

    void stop();
}
