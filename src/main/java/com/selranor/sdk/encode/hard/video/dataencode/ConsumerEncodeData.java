/*
 * Bundles an encoded output buffer with its presentation timestamp and the capture information of
 * the frame it came from.
 */
package com.selranor.sdk.encode.hard.video.dataencode;

import com.selranor.sdk.capture.capability.VideoCollect;

import java.nio.ByteBuffer;

public class ConsumerEncodeData {
    /** 封装编码输出的buffer */
    public ByteBuffer buffer;
    public long pts;
    public VideoCollect mVideoCollect;

    public ConsumerEncodeData(ByteBuffer buffer, long pts, VideoCollect mVideoCollect) {
        this.buffer = buffer;
        this.pts = pts;
        this.mVideoCollect = mVideoCollect;
    }
}
