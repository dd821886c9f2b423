/*
 * Mutable holder for one video frame, which may carry planar buffers with strides, a texture id,
 * or a byte array, plus rotation, render time and codec fields. The three constructors fill
 * different subsets and leave the rest at Java defaults.
 */
package com.selranor.sdk.api.video;

import java.nio.ByteBuffer;
import java.util.Map;

public class VideoFrame {

    public int type;
    public int width;
    public int height;
    public int yStride;
    public int uStride;
    public int vStride;
    public ByteBuffer yBuffer;
    public ByteBuffer uBuffer;
    public ByteBuffer vBuffer;

    public int rotation;
    public long renderTimeMs;

    public int avsync_type;

    public int textureId;

    public byte[] data;

    public int codecType;
    public int frameType;


    /**
     * Leaves out data and delayData; the buffers print via ByteBuffer.toString, not their
     * contents.
     */
    @Override
    public String toString() {
        return "VideoFrame{" +
                "type=" + type +
                ", width=" + width +
                ", height=" + height +
                ", yStride=" + yStride +
                ", uStride=" + uStride +
                ", vStride=" + vStride +
                ", yBuffer=" + yBuffer +
                ", uBuffer=" + uBuffer +
                ", vBuffer=" + vBuffer +
                ", rotation=" + rotation +
                ", renderTimeMs=" + renderTimeMs +
                ", avsync_type=" + avsync_type +
                ", textureId=" + textureId +
                ", codecType=" + codecType +
                ", frameType=" + frameType +
                '}';
    }


    /**
     * No constructor sets this, so it is null until assigned.
     */
    public Map<Long, Long> delayData;

    public VideoFrame() {

    }

    /**
     * Texture frame: type, strides, rotation and the buffers keep their defaults of 0 or null.
     */
    public VideoFrame(int textureId, int width, int height, long renderTimeMs) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.renderTimeMs = renderTimeMs;
    }

    /**
     * Stores the buffer references as given, without copying, so later writes to those buffers
     * show through.
     */
    public VideoFrame(int type, int width, int height, int yStride, int uStride, int vStride,
                      ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                      int rotation, long renderTimeMs, int avsync_type) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.yStride = yStride;
        this.uStride = uStride;
        this.vStride = vStride;
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
        this.rotation = rotation;
        this.renderTimeMs = renderTimeMs;
        this.avsync_type = avsync_type;
    }


}
