package com.selranor.sdk.api.video;

/**
 * One encoded video frame as sent to the far end, for IVideoEncodeFrameObserver.
 */
public class VideoEncodedFrame {
    /** Codec of the frame, as VideoUploadConfig.codecType. */
    public final int codecType;
    public final int width;
    public final int height;
    public final int frameType;
    public final int rotation;
    public final long timestamp;
    public final byte[] data;
    public final int length;

    public VideoEncodedFrame(int codecType, int width, int height, int frameType, int rotation, long timestamp,
            byte[] data, int length) {
        this.codecType = codecType;
        this.width = width;
        this.height = height;
        this.frameType = frameType;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.data = data;
        this.length = length;
    }
}
