/*
 * Base observer for raw frames at capture, render, encode and decode points. Subclasses must
 * implement the capture and render callbacks, while the other hooks and preference getters have
 * defaults that a subclass may override.
 */
package com.selranor.sdk.api.video;

// 原始视频数据回调
public abstract class IVideoFrameObserver {
    /**
     * Bit flags, combined with OR in getObservedFramePosition.
     */
    public static final int POSITION_POST_CAPTURER = 1 << 0;
    public static final int POSITION_PRE_RENDERER = 1 << 1;
    public static final int POSITION_PRE_ENCODER = 1 << 2;
    public static final int POSITION_PRE_DECODE = 1 << 3;

    /**
     * Format codes, one of which getVideoFormatPreference returns.
     */
    public static final int YUV_420 = 0;
    public static final int YUV_422 = 1;
    public static final int RGBA = 2;
    public static final int GPU_NV21 = 3;
    public static final int NV21 = 4;
    public static final int NV12 = 5;
    public static final int TEXTURE = 6;
    public static final int Y_FLIP_TEXTURE = 7;

    public abstract boolean onCaptureVideoFrame(VideoFrame videoFrame);

    public abstract boolean onRenderVideoFrame(int uid, VideoFrame videoFrame);

    public boolean onRenderVideoFrameEx(String channelId, int uid, VideoFrame videoFrame) {
        return true;
    }

    public boolean onPreEncodeVideoFrame(VideoFrame videoFrame) {
        return true;
    }

    public boolean onPreDecodeVideoFrame(int uid, VideoFrame videoFrame) {
        return true;
    }

    public int getVideoFormatPreference() {
        return YUV_420;
    }

    public boolean getRotationApplied() {
        return false;
    }

    public boolean getMirrorApplied() {
        return false;
    }

    /**
     * The default is 1 | 2 = 3; also observing pre-encode frames would return 3 | 4 = 7.
     */
    public int getObservedFramePosition() {
        return POSITION_POST_CAPTURER | POSITION_PRE_RENDERER;
    }

    public boolean isMultipleChannelFrameWanted() {
        return false;
    }

}
