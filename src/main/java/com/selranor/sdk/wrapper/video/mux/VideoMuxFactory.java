/*
 * Chooses an IVideoMux by name. A null, empty or unknown name falls back to H264AnnexBMux, so a
 * usable muxer is returned for every name.
 */
package com.selranor.sdk.wrapper.video.mux;

import android.text.TextUtils;

import com.selranor.transfer.video.IVideoMux;

/**
 * 封包 - 工厂模式
 */
public class VideoMuxFactory {
    public static final String H264_ANNEX_B_MUX = "H264AnnexBMux";
    public static final String H264_AVCC_MUX = "H264AvccMux";
    public static final String H264_CAST_SCREEN_MUX = "H264CastScreenMux";
    public static final String H265_MUX = "H265Mux";

    /**
     * 根据 mux类型，找到初始化对应操作
     */
    public static IVideoMux createVideoMux(String muxType) {
        // Checked before the switch because switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(muxType)) {
            return new H264AnnexBMux();
        }
        switch (muxType) {
            case H265_MUX: {
                return new H265Mux();
            }
            case H264_AVCC_MUX: {
                return new H264AvccMux();
            }
            case H264_CAST_SCREEN_MUX: {
                return new H264CastScreenMux();
            }
            case H264_ANNEX_B_MUX:
            default: {
                return new H264AnnexBMux();
            }
        }
    }
}
