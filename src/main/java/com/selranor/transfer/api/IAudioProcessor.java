/*
 * Callback contract for audio capture, encode and render: volume, error codes, rendered data, and
 * captured data whose handler returns an int.
 */
package com.selranor.transfer.api;

public interface IAudioProcessor {
    /**
     * Bit values 0, 1, 2 and 4, so the nonzero flags can be combined with OR.
     */
    int CAPTURE_AUDIO_RET_NOT_BLOCK = 0;
    int CAPTURE_AUDIO_RET_BLOCK = 1 << 0;
    int CAPTURE_AUDIO_RET_READ_ONLY = 1 << 1;
    int CAPTURE_AUDIO_RET_READ_WRITE = 1 << 2;

    public void onAudioVolume(int volume,int level);

    public void onCaptureError(int error);

    public void onEncodeError(int error);

    public void onRenderError(int error);

    public void onRenderAudioDataCallBack(byte[] data, long timeStamp, boolean bSilence, int channel, int freq);

    public int onCaptureAudioDataCallBack(DataBuffer data, int bufLength, int channel, int freq, int bytesPerSample,int timeStamp);
}
