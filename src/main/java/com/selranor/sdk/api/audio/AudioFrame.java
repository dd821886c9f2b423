package com.selranor.sdk.api.audio;

import java.nio.ByteBuffer;

/**
 * One block of 16-bit PCM handed to an IAudioFrameObserver; the engine reuses the object for the
 * next block.
 */
public class AudioFrame {
    public ByteBuffer samples;
    public byte[] bytes;
    public int length;
    /** Samples in the block per channel. */
    public int numOfSamples;
    /** Bytes per sample frame: channels x 2. */
    public int bytesPerSample;
    public int channels;
    public int samplesPerSec;
    public long pts;
}
