/*
 * Carries one encoded sample together with its MediaCodec.BufferInfo, which MediaMixerOutput hands
 * with the buffer to MediaMuxer.writeSampleData; other outputs see it as a plain EncodeData.
 */
package com.selranor.sdk.encode.hard.video.encodeOutput;

import android.media.MediaCodec;

import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.encode.api.video.EncodeData;

import java.nio.ByteBuffer;

/**
 * Describe: hardEncoder encodeData
 */
public class HardEncodeData extends EncodeData {
    public final MediaCodec.BufferInfo bufferInfo;

    public HardEncodeData(int type, ByteBuffer buff, long pts, long dts, int from,
                          MediaCodec.BufferInfo bufferinfo, VideoCollect videoCollect) {
        super(type, buff, pts, dts, from, true, videoCollect);
        // Keeps the caller's BufferInfo object itself, so later changes to it show through here.
        this.bufferInfo = bufferinfo;
    }
}
