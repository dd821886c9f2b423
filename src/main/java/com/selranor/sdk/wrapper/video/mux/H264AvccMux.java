/*
 * Sends H.264 frames as AVCC data, built with H264Helper.copyFlvData into the reused scratch
 * buffer mFrameData. copyFlvData writes at a given offset and returns the bytes written, and
 * exactly that many are then copied into a fresh array. For key frames, SPS and PPS are held in
 * two forms. mSpsPps is length-prefixed and is copied in front of key frames. The header packet
 * sent through the MediaSender uses start codes instead. sendHeaderFrame sets mSpsPps from an
 * encoder-supplied header run through toAvcc.
 */
package com.selranor.sdk.wrapper.video.mux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.utils.H264Helper;
import com.selranor.transfer.video.IVideoMux;
import com.selranor.transfer.video.MediaSender;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * h264 AVCC流
 */
public class H264AvccMux extends IVideoMux {
    private static final String TAG = "H264AvccMux";
    @Nullable
    private byte[] mSps;
    @Nullable
    private byte[] mPps;
    /**
     * Width of each big-endian length prefix; an SPS of 25 bytes gets 0,0,0,25.
     */
    private static final int LEN_SIZE = 4;
    @Nullable
    private byte[] mSpsPps;
    /**
     * Shared scratch space for every conversion, so calls must not overlap, and the output of one
     * frame plus the header must fit in these 8294400 bytes.
     */
    private byte[] mFrameData = new byte[8294400];

    /**
     * Without a stored header, or for P frames, the frame is converted on its own by toAvcc.
     */
    private byte[] getAvccVideo(boolean isKeyFrame, byte[] data) {
        // 如果是关键帧，并且前面已经有sps和pps信息，就在关键帧前面加上sps和pps
        if (isKeyFrame && mSpsPps != null) {
            // The frame is copied right after the header. The length returned is the sum of the
            // two copies.
            int length = H264Helper.copyFlvData(mFrameData, 0, mSpsPps);
            length += H264Helper.copyFlvData(mFrameData, length, data);
            // The result is copied out because mFrameData is overwritten by the next call.
            byte[] videoData = new byte[length];
            System.arraycopy(mFrameData, 0, videoData, 0, length);
            return videoData;
        }
        return toAvcc(data);
    }

    private byte[] toAvcc(byte[] data) {
        int length = H264Helper.copyFlvData(mFrameData, 0, data);
        byte[] videoData = new byte[length];
        System.arraycopy(mFrameData, 0, videoData, 0, length);
        return videoData;
    }

    private void trySendHeader(@NonNull MediaSender mediaSender) {
        if (mPps == null || mSps == null) {
            return;
        }
        // ByteBuffer writes big-endian by default, so the length lands in the high-to-low byte
        // order of the prefix.
        byte[] spsLenBytes = ByteBuffer.allocate(LEN_SIZE).putInt(mSps.length).array();
        byte[] ppsLenBytes = ByteBuffer.allocate(LEN_SIZE).putInt(mPps.length).array();
        mSpsPps = MuxUtils.composeData(spsLenBytes, mSps, ppsLenBytes, mPps);
        JLog.info(TAG, "trySendHeader, mSpsPps=%s", Arrays.toString(mSpsPps));
        // The packet sent uses start codes, while mSpsPps keeps the length-prefixed form for key
        // frames.
        byte[] avccHeaderData = MuxUtils.composeData(MuxUtils.START_CODE, mSps, MuxUtils.START_CODE, mPps);
        JLog.info(TAG, "trySendHeader, avccHeader=%s", Arrays.toString(avccHeaderData));
        mediaSender.sendVideo(avccHeaderData, avccHeaderData.length, 0, 0, 7, 0, null);
    }

    @Override
    public void sendHeaderFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data, long captureStartTime,
                                long capturePassedTime, @Nullable VideoCollect videoCollect) {
        // Only the stored copy is converted; the raw header is what gets sent, with the caller's
        // capture times.
        mSpsPps = toAvcc(data);
        mediaSender.sendVideo(data, data.length, captureStartTime, capturePassedTime, 7, 0, videoCollect);
    }

    @Override
    public void sendKeyFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data, long captureStartTime,
                             long capturePassedTime, @Nullable VideoCollect videoCollect) {
        // Passes true, so key frames get the stored header put in front of them once it is known.
        byte[] sendData = getAvccVideo(true, data);
        mediaSender.sendVideo(sendData, sendData.length,
                captureStartTime, capturePassedTime, 4, 0, videoCollect);
    }

    @Override
    public void sendPFrame(@NonNull MediaSender mediaSender, @NonNull byte[] data, long captureStartTime,
                           long capturePassedTime, @Nullable VideoCollect videoCollect) {
        byte[] sendData = getAvccVideo(false, data);
        mediaSender.sendVideo(sendData, sendData.length,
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
