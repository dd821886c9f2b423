/*
 * Abstract contract for a video upload backend: subclasses supply channel join and leave, config
 * updates, camera capture start and the paths that take PCM audio, textures, encoded frames and
 * raw frames. The base class only stores the listener for subclasses to read.
 */
package com.selranor.transfer.upload.api;

import perf.FrameStats;

public abstract class VideoUploadBase {

    /**
     * Null until setListener runs; each later call replaces the previous listener, and null is
     * accepted.
     */
    protected UploadListener mListener;

    /**
     * 设置上传监听
     * @param listener 上传监听
     */
    public void setListener(UploadListener listener) {
        mListener = listener;
    }

    public abstract void destroy();

    public abstract void joinChannel(UploadConfig config);

    public abstract void leaveChannel();

    public abstract void pushPCMData(byte[] data, int size, int bitsPerSample, int channels, int sampleRate);

    public abstract void pushVideoTexture(int textureId, int width, int height, int rotation, int format);

    public abstract void sendAudio(byte[] data, int frameType, long timestampMs, boolean isHeader);

    public abstract void sendVideo(byte[] data, int frameType, long dts, long pts, int length, int encodeType, FrameStats frameStats);

    public abstract void sendVideoRawData(byte[] data, int width, int height, int format, int rotation, long timestampMs);

    public abstract int startCameraCapture(VideoCaptureConfig config);

    public abstract void updateConfig(UploadConfig config);
}
