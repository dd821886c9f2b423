/*
 * Holds the caller-facing encoder choices as public fields with defaults: encoder kind, codec,
 * bitrate mode, target and bounds, size, frame rate and EGL core. The constructor fills only the
 * encoder kind, codec, async flag and bitrate fields. Size, EGL core and the rest keep their
 * defaults until assigned.
 */
package com.selranor.sdk.encode.api.video;

import androidx.annotation.IntDef;

import com.selranor.sdk.encode.api.video.EncodeConfig.CodecType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import gl.EglCore;

public class VideoEncodeConfig {

    public int encodeWidth;
    public int encodeHeight;
    public int bitRate;
    public int profile = 32;
    public int keyFrameInterval = 3;        // 关键帧间隔，默认 3
    public EglCore mEglCore;
    public int frameRate = 30;
    public int bitrateMode;
    /**
     * Holds one of the EncoderType ints. The source-retained IntDef is only a lint check, so any
     * int compiles and is stored.
     */
    public int encoderType = EncoderType.Hard;
    public CodecType codecType = CodecType.H264;
    public int maxBitRate;
    public int minBitRate;

    // 渲染类型，默认-1
    public int programType = -1;

    public boolean enableFramePolicy = false;
    public boolean YFlip = false;                // Y轴翻转数据， 默认等于false

    public boolean enableAsyncMediacodec;

    public VideoEncodeConfig(int encoderType, CodecType codecType, int bitrateMode, int bitRate, boolean enableAsyncMediacodec, int maxBitRate, int minBitRate) {
        this.encoderType = encoderType;
        this.codecType = codecType;
        this.bitrateMode = bitrateMode;
        this.bitRate = bitRate;
        this.enableAsyncMediacodec = enableAsyncMediacodec;
        this.maxBitRate = maxBitRate;
        this.minBitRate = minBitRate;
    }

    /**
     * 编码器的类型都有那些
     */
    @IntDef({EncoderType.Hard, EncoderType.AsyncHard,EncoderType.AsyncHard2, EncoderType.soft}
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface EncoderType {
        int Hard = 0x00;
        int AsyncHard = 0x01;
        int AsyncHard2 = 0x02;

        int soft = 0x03;
    }
}
