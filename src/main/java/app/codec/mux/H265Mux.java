/*
 * Forwards H.265 header, key and non-key frames unchanged to MediaSender.sendVideo, using the same
 * kind values as H264AnnexBMux and 1 as the last argument. The separate SPS and PPS callbacks only
 * log an error and send nothing. Headers must therefore come through onHeaderFrame, and no stored
 * header is prepended to key frames.
 */
package app.codec.mux;

import com.selranor.sdk.api.log.JLog;

import app.media.MediaSender;
import app.media.VideoFrameDispatcher;
import perf.FrameStats;

public final class H265Mux extends VideoFrameDispatcher {
    @Override
    public final void onSpsFrame(MediaSender sender, byte[] bytes) {
        JLog.error("H265Mux", "sendSpsFrame, H265 is not support of soft encode.");
    }

    @Override
    public final void onPspFrame(MediaSender sender, byte[] pps) {
        JLog.error("H265Mux", "sendPpsFrame, H265 is not support of soft encode.");
    }

    @Override
    public final void onHeaderFrame(MediaSender sender, byte[] data, FrameStats stats) {
        sender.sendVideo(data, data.length, 0, 0, 7, 1, stats);
    }

    @Override
    public final void onKeyFrame(MediaSender sender, byte[] data, long pts, long dts, FrameStats stats) {
        sender.sendVideo(data, data.length, pts, dts, 4, 1, stats);
    }

    @Override
    public final void onNonKeyFrame(MediaSender sender, byte[] data, long pts, long dts, FrameStats stats) {
        sender.sendVideo(data, data.length, pts, dts, 1, 1, stats);
    }
}
