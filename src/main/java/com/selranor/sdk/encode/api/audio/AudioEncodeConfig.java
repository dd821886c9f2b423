/*
 * Plain settings holder read by the encoders; aacProfile defaults to AAC LC, and every other field
 * starts at zero.
 */
package com.selranor.sdk.encode.api.audio;

import android.media.MediaCodecInfo;

public class AudioEncodeConfig {
    public int audioType = 0;
    public int channels;
    public int sampleRate;
    public int bitsPerSample;
    public int aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC ;
    public int bitrateInbps;
}
