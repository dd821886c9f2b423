/*
 * Carries the settings a video encoder is started with: output size, bitrate target and bounds,
 * frame rate, bitrate mode, profile, codec, async MediaCodec flag, the EGL core and share context,
 * and the layer list and two renderers. Values are public fields filled by the constructors. The
 * nested CodecType maps each codec choice to an integer and a MediaFormat MIME type.
 */
package com.selranor.sdk.encode.api.video;

import android.media.MediaFormat;
import android.opengl.EGLContext;

import draw.LayerList;

import gl.EglCore;
import gl.GlRenderer;

/**
 * 编码配置的封装类
 */
public class EncodeConfig {
    public EglCore eglCore;
    public int width;
    public int height;
    public int bitRate;
    public int maxBitRate;
    public int minBitRate;

    public int frameRate;
    public int bitRateMode;
    public int profile;
    public EGLContext shareContext;
    public LayerList drawData;
    // 外部渲染
    public GlRenderer drawExt;
    public GlRenderer draw2d;
    /**
     * Neither constructor sets this or the fields below it up to localVideoPath, so they keep
     * these defaults unless assigned directly.
     */
    public boolean YFlip = false;                // Y轴翻转数据， 默认等于false
    public int keyFrameInterval = 3;        // 关键帧间隔，默认 3
    public int programType = -1;  // 渲染类型，默认-1
    public boolean enableFramePolicy = false;
    public boolean recordLocalVideo = false;
    public String localVideoPath = "";


    public boolean enableAsyncMediacodec;
    public CodecType codecType;

    public EncodeConfig(EglCore eglCore, int width, int height, int bitRate, int frameRate, int bitRateMode, int profile, CodecType codecType, boolean enableAsyncMediacodec, LayerList drawData, GlRenderer drawExt, GlRenderer draw2d, int maxBitRate, int minBitRate) {
        this.eglCore = eglCore;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.bitRateMode = bitRateMode;
        this.profile = profile;
        this.codecType = codecType;
        this.enableAsyncMediacodec = enableAsyncMediacodec;
        this.drawData = drawData;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
        this.maxBitRate = maxBitRate;
        this.minBitRate = minBitRate;
    }

    public EncodeConfig(EglCore eglCore, int width, int height, int bitRate, int frameRate, int bitRateMode, int profile, CodecType codecType, boolean enableAsyncMediacodec, LayerList drawData, GlRenderer drawExt, GlRenderer draw2d) {
        // Derives the bounds from bitRate. For example, bitRate 2000 gives maxBitRate 2200 and
        // minBitRate 1500, and the target itself is unchanged.
        this(eglCore, width, height, bitRate, frameRate, bitRateMode, profile, codecType, enableAsyncMediacodec, drawData, drawExt, draw2d, bitRate + 200, bitRate - 500);

    }

    /**
     * Prints only the size, rate, mode, profile, codec and async fields; renderers, bitrate bounds
     * and the EGL objects are left out.
     */
    @Override
    public String toString() {
        return "EncodeConfig{" +
                ", width=" + width +
                ", height=" + height +
                ", bitRate=" + bitRate +
                ", frameRate=" + frameRate +
                ", bitRateMode=" + bitRateMode +
                ", profile=" + profile +
                ", codecType=" + codecType +
                ", enableAsyncMediacodec=" + enableAsyncMediacodec +
                '}';
    }

    /**
     * 编码类型
     */
    public enum CodecType {
        H264(0),
        H265(1),
        SOFT_H264(21);
        private final int value;


        CodecType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * H264 and SOFT_H264 share the AVC MIME type, so the hardware/software split is carried by
         * the enum constant and its value, not by the MIME string.
         */
        public String mineType() {
            switch (this) {
                case H264:
                case SOFT_H264:
                    return MediaFormat.MIMETYPE_VIDEO_AVC;
                case H265:
                    return MediaFormat.MIMETYPE_VIDEO_HEVC;
                default:
                    return "";
            }
        }
    }
}
