/*
 * Holds the recommended initial encode settings and the flags behind them, delivered through
 * IDecodeObserver.onEncodeRecommended.
 */
package com.selranor.sdk.api;

/**
 * 推荐的初始编码参数，附带推荐原因。
 */
public class EncodeRecommendInfo {

    /** 0 为 H264，1 为 H265 */
    public int videoCodec = 0; // 默认 H264
    public boolean lowLatency;
    /** 是否建议关闭硬件编码做降级 */
    public boolean preferSoftware;
    /** 应用是否允许 HEVC */
    public boolean hevcAllowedByApp;
    /** 设备是否具备 HEVC 能力 */
    public boolean deviceHevcCapable;
    /** 推荐原因 */
    public String reason;

    public boolean isH265() {
        // Only the value 1 counts as H265, so toString labels any other code, such as 2, as H264.
        return videoCodec == 1;
    }

    @Override
    public String toString() {
        return "EncodeRecommendInfo{"
                + "codec=" + (isH265() ? "H265" : "H264") + "(" + videoCodec + ")"
                + ", lowLatency=" + lowLatency
                + ", preferSoftware=" + preferSoftware
                + ", hevcAllowed=" + hevcAllowedByApp
                + ", deviceHevc=" + deviceHevcCapable
                + ", reason=" + reason + "}";
    }
}
