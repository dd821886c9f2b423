/*
 * Turns H.264 encoder callbacks into MediaSender.sendVideo calls in Annex B form. SPS and PPS
 * arrive either separately or already combined in a header frame. Separate ones are joined with
 * 4-byte start codes once both are known. Either way the joined bytes are kept in spsPps, sent as
 * a header and prepended to later key frames. Header, key and non-key sends pass 7, 4 and 1, with
 * 0 as the last argument where H265Mux passes 1.
 */
package app.codec.mux;

import com.selranor.sdk.api.log.JLog;

import java.util.Arrays;

import app.media.MediaSender;
import app.media.VideoFrameDispatcher;
import perf.FrameStats;

public final class H264AnnexBMux extends VideoFrameDispatcher {
    public byte[] sps;
    public byte[] pps;
    public byte[] spsPps;

    @Override
    public final void onSpsFrame(MediaSender sender, byte[] spsBytes) {
        this.sps = spsBytes;
        trySendHeader2(sender);
    }

    @Override
    public final void onPspFrame(MediaSender sender, byte[] ppsBytes) {
        this.pps = ppsBytes;
        trySendHeader2(sender);
    }

    @Override
    public final void onHeaderFrame(MediaSender sender, byte[] data, FrameStats stats) {
        // Copied so that later writes to the caller's buffer cannot change the header prepended to
        // key frames.
        this.spsPps = new byte[data.length];
        System.arraycopy(data, 0, this.spsPps, 0, data.length);
        JLog.info("H264AnnexBMux", "hard encode, mSpsPps=%s", Arrays.toString(this.spsPps));

        sendHeader(sender, data, stats);
    }

    private void trySendHeader2(MediaSender sender) {
        if (this.pps == null || this.sps == null) {
            return;
        }

        // Runs after each SPS or PPS update once both are set, so a new one sends a fresh header.
        // A 10-byte SPS and a 4-byte PPS give 4 + 10 + 4 + 4 = 22 bytes.
        this.spsPps = NalUtil.concat(NalUtil.START_CODE, this.sps, NalUtil.START_CODE, this.pps);
        JLog.info("H264AnnexBMux", "trySendHeader, mSpsPps=%s", Arrays.toString(this.spsPps));
        sendHeader(sender, spsPps, null);
    }

    private static void sendHeader(MediaSender sender, byte[] spsPps, FrameStats stats) {
        // Headers carry 0 for both pts and dts; the frame sends below pass theirs through.
        sender.sendVideo(spsPps, spsPps.length, 0, 0, 7, 0, stats);
    }

    @Override
     public final void onKeyFrame(MediaSender sender, byte[] data, long pts, long dts, FrameStats stats) {
        byte[] tmp = data;
        if (spsPps != null) {
            // Prepend SPS/PPS unless the frame already starts with one of them
            int nalType = tmp[4] & 0x1F;
            if (!(nalType == 0x7 || nalType == 0x8)) {
                tmp = NalUtil.concat(spsPps, tmp);
            }
        }

        sender.sendVideo(tmp, tmp.length, pts, dts, 4, 0, stats);
    }

    @Override
    public final void onNonKeyFrame(MediaSender sender, byte[] data, long pts, long dts, FrameStats stats) {
        sender.sendVideo(data, data.length, pts, dts, 1, 0, stats);
    }
}
