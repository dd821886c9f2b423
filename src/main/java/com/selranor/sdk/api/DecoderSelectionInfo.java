/*
 * Records which decoder was chosen for an inbound video stream. Codec and chroma are stored as int
 * codes, with helpers that turn them into labels for toString.
 */
package com.selranor.sdk.api;

/**
 * 入站视频解码器选择结果，展示给定流走的是 H264 还是 H265、以及具体的解码器实例。
 */
public class DecoderSelectionInfo {

    public static final int CODEC_H264 = 0;
    public static final int CODEC_H265 = 1;

    public static final int CHROMA_YUV420 = 0;
    public static final int CHROMA_YUV444 = 1;
    public static final int CHROMA_UNKNOWN = -1;

    /** CODEC_H264/H265 */
    public int videoCodec = CODEC_H264;
    /** CHROMA_YUV420/YUV444/UNKNOWN */
    public int chromaFormat = CHROMA_UNKNOWN;
    public String mimeType;
    public String decoderName;
    public boolean lowLatency;
    public int width;
    public int height;

    public boolean isH265() {
        return videoCodec == CODEC_H265;
    }

    /**
     * A code outside the constants falls through to the raw form, so videoCodec 2 gives "codec=2".
     */
    public String codecLabel() {
        if (videoCodec == CODEC_H265) return "H265";
        if (videoCodec == CODEC_H264) return "H264";
        return "codec=" + videoCodec;
    }

    public String chromaLabel() {
        // With the default CHROMA_UNKNOWN this returns "chroma=-1", so toString prints
        // "chroma=chroma=-1(-1)".
        if (chromaFormat == CHROMA_YUV420) return "YUV420";
        if (chromaFormat == CHROMA_YUV444) return "YUV444";
        return "chroma=" + chromaFormat;
    }

    @Override
    public String toString() {
        // Each code is printed as a label followed by its raw value, for example "codec=H265(1)".
        return "DecoderSelectionInfo{"
                + "codec=" + codecLabel() + "(" + videoCodec + ")"
                + ", chroma=" + chromaLabel() + "(" + chromaFormat + ")"
                + ", mime=" + mimeType
                + ", name=" + decoderName
                + ", lowLatency=" + lowLatency
                + ", size=" + width + "x" + height + "}";
    }
}
