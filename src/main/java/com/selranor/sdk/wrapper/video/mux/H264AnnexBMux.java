/*
 * Sends H.264 frames to a MediaSender in Annex B form, where each NAL unit follows a 0,0,0,1 start
 * code. SPS and PPS arrive through separate calls and are kept until both are present.
 * trySendHeader then joins them into mSpsPps and sends that as a type 7 packet. sendHeaderFrame
 * instead stores a copy of a ready-made header. Key frames get mSpsPps put in front once it
 * exists, P frames pass through unchanged, and the packet types 7, 4 and 1 match
 * MuxUtils.videoFrameType.
 */
package com.selranor.sdk.wrapper.video.mux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.transfer.video.IVideoMux;
import com.selranor.transfer.video.MediaSender;

import java.util.Arrays;

/**
 * 标准h264 流 , data 数据创建
 */
public class H264AnnexBMux extends IVideoMux {
    private static final String TAG = "H264AnnexBMux";
    @Nullable
    private byte[] mSps;
    @Nullable
    private byte[] mPps;
    @Nullable
    private byte[] mSpsPps;

    /**
     * Reads the NAL unit type from the low five bits of the byte after a 4-byte start code; in
     * H.264, 7 is SPS and 8 is PPS, and these are not given a second header. For example, data
     * starting 0,0,0,1,0x65 gives 0x65 & 0x1f = 5, so the header is prepended. When a header is
     * stored, key frames must be at least 5 bytes long.
     */
    private byte[] getAnnexBVideo(boolean isKeyFrame, byte[] data) {
        // 如果是关键帧，并且前面已经有sps和pps信息，而帧本身不是sps或pps，就在关键帧前面加上sps和pps
        if (isKeyFrame && mSpsPps != null
                && (data[4] & 0x1f) != 7 && (data[4] & 0x1f) != 8) {
            return MuxUtils.composeData(mSpsPps, data);
        }
        return data;
    }

    private void trySendHeader(@NonNull MediaSender mediaSender) {
        // Until both parts are known, nothing is built or sent; after that, every new SPS or PPS
        // rebuilds the header and sends it again.
        if (mPps == null || mSps == null) {
            return;
        }
        // The result is 4 + SPS length + 4 + PPS length bytes, for example 4+10+4+4 = 22.
        mSpsPps = MuxUtils.composeData(MuxUtils.START_CODE, mSps, MuxUtils.START_CODE, mPps);
        JLog.info(TAG, "trySendHeader, mSpsPps=%s", Arrays.toString(mSpsPps));
        // Header packets carry zero capture times and no VideoCollect.
        mediaSender.sendVideo(mSpsPps, mSpsPps.length, 0, 0, 7, 0, null);
    }

    @Override
    public void sendHeaderFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data, long captureStartTime,
                                long capturePassedTime, @Nullable VideoCollect videoCollect) {
        // 硬编码
        mSpsPps = new byte[data.length];
        // A copy is stored, so the header kept for key frames does not share the caller's array.
        System.arraycopy(data, 0, mSpsPps, 0, data.length);
        JLog.info(TAG, "hard encode, mSpsPps=%s", Arrays.toString(mSpsPps));
        mediaSender.sendVideo(data, data.length, 0, 0, 7, 0, videoCollect);
    }

    @Override
    public void sendKeyFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data, long captureStartTime,
                             long capturePassedTime, @Nullable VideoCollect videoCollect) {
        byte[] sendData = getAnnexBVideo(true, data);
        mediaSender.sendVideo(sendData, sendData.length,
                captureStartTime, capturePassedTime, 4, 0, videoCollect);
    }

    @Override
    public void sendPFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data, long captureStartTime,
                           long capturePassedTime, @Nullable VideoCollect videoCollect) {
        byte[] sendData = getAnnexBVideo(false, data);
        mediaSender.sendVideo(sendData, sendData.length,
                captureStartTime, capturePassedTime, 1, 0, videoCollect);
    }

    @Override
    public void sendPpsFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data) {
        // Kept by reference, unlike the copy made in sendHeaderFrame.
        mPps = data;
        trySendHeader(mediaSender);
    }

    @Override
    public void sendSpsFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data) {
        mSps = data;
        trySendHeader(mediaSender);
    }
}
