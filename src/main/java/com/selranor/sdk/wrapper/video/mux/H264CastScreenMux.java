/*
 * Forwards H.264 frames to a MediaSender unchanged, adding only a header packet. Once both SPS and
 * PPS have been given, they are joined with 0,0,0,1 start codes and sent as type 7. The header is
 * sent again each time either part is replaced. No header is kept for key frames and none is put
 * in front of them. sendHeaderFrame forwards encoder-supplied header data as-is, with zero capture
 * times.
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
 * h264 可投屏流
 */
public class H264CastScreenMux extends IVideoMux {
    private static final String TAG = "H264CastScreenMux";
    /**
     * Null until sendSpsFrame is first called; trySendHeader waits on it.
     */
    private byte[] mSps;
    /**
     * Null until sendPpsFrame is first called.
     */
    private byte[] mPps;

    private void trySendHeader(MediaSender mediaSender) {
        if (mPps == null || mSps == null) {
            return;
        }
        byte[] spsPpsData = MuxUtils.composeData(MuxUtils.START_CODE, mSps, MuxUtils.START_CODE, mPps);
        JLog.info(TAG, "trySendHeader, spsPps=%s", Arrays.toString(spsPpsData));
        // Sent with zero capture times and no VideoCollect, as header packets are in the other
        // muxers.
        mediaSender.sendVideo(spsPpsData, spsPpsData.length, 0, 0, 7, 0, null);
    }

    @Override
    public void sendHeaderFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data, long captureStartTime,
                                long capturePassedTime, @Nullable VideoCollect videoCollect) {
        JLog.info(TAG, "hard encode, mSpsPps=%s", Arrays.toString(data));
        mediaSender.sendVideo(data, data.length, 0, 0, 7, 0, videoCollect);
    }

    @Override
    public void sendKeyFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data, long captureStartTime,
                             long capturePassedTime, @Nullable VideoCollect videoCollect) {
        // Type 4 marks a key frame; the bytes are not modified.
        mediaSender.sendVideo(data, data.length,
                captureStartTime, capturePassedTime, 4, 0, videoCollect);
    }

    @Override
    public void sendPFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data, long captureStartTime,
                           long capturePassedTime, @Nullable VideoCollect videoCollect) {
        mediaSender.sendVideo(data, data.length,
                captureStartTime, capturePassedTime, 1, 0, videoCollect);
    }

    @Override
    public void sendPpsFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data) {
        mPps = data;
        trySendHeader(mediaSender);
    }

    @Override
    public void sendSpsFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data) {
        mSps = data;
        trySendHeader(mediaSender);
    }
}
