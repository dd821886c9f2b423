/*
 * Wraps one encoded video frame with its frame type, timestamps, hardware flag, codec code and
 * stats object, and holds the payload either as a ByteBuffer or as a byte array. getData turns a
 * buffer payload into a cached array on first use.
 */
package com.selranor.sdk.encode.api.video;

import java.nio.ByteBuffer;

import perf.FrameStats;

/**
 * 视频帧和编码辅助信息的封装
 */
public class EncodeData {
    public final int frameType;             // 帧类型，I，P，B等，参考MediaCodec中定义
    public final ByteBuffer buff;               // 帧buff数据
    private byte[] data;                    // 取出的数据
    public long pts;
    public long dts;

    public final boolean isHardEncode;
    public int codecType = 0;
    public final  FrameStats videoCollect;

    public EncodeData(int frameType, ByteBuffer buff, long pts, long dts, boolean isHardEncode, FrameStats videoCollect) {
        this.frameType = frameType;
        this.buff = buff;
        this.data = null;
        this.pts = pts;
        this.dts = dts;
        this.isHardEncode = isHardEncode;
        this.videoCollect = videoCollect;
    }

    /**
     * The first call copies the buffer's remaining bytes and advances its position, so later calls
     * must be served from the cache. For array-built instances the array is returned as given.
     */
    public byte[] getData() {
        if (this.data != null)
            return data;

        this.data = new byte[buff.remaining()];
        buff.get(this.data);
        return this.data;
    }

    public EncodeData(int frameType, ByteBuffer buff, long pts, long dts, int codecType, boolean isHardEncode, FrameStats videoCollect) {
        this.frameType = frameType;
        this.buff = buff;
        this.data = null;
        this.pts = pts;
        this.dts = dts;
        this.isHardEncode = isHardEncode;
        this.videoCollect = videoCollect;
        this.codecType = codecType;
    }

    public EncodeData(int frameType, byte[] data, long pts, long dts, boolean isHardEncode,
                      FrameStats videoCollect) {
        this.frameType = frameType;
        this.buff = null;
        this.data = data;
        this.pts = pts;
        this.dts = dts;
        this.isHardEncode = isHardEncode;
        this.videoCollect = videoCollect;
    }

    /**
     * Copies dataLength bytes out of buffer at once and advances its position; a buffer with fewer
     * remaining bytes makes get throw BufferUnderflowException. The frame is marked not
     * hardware-encoded and has no stats.
     */
    public EncodeData(int frameType, ByteBuffer buffer, int dataLength, long pts, long dts) {
        this.frameType = frameType;
        this.buff = null;
        this.data = new byte[dataLength];
        buffer.get(this.data);
        this.pts = pts;
        this.dts = dts;
        this.isHardEncode = false;
        this.videoCollect = null;
    }
}
