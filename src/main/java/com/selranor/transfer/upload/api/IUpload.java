/*
 * Abstract uploader that MediaSender's handler drives: joining and leaving a channel, sending
 * encoded audio and video, pushing PCM and raw video, starting camera capture and updating config.
 * A single listener, set through setListener, is held for subclasses to report through.
 */
package com.selranor.transfer.upload.api;

import com.selranor.sdk.capture.capability.VideoCollect;

public abstract class IUpload {

    protected OnTransferListener mListener;

    public void setListener(OnTransferListener listener) {
        this.mListener = listener;
    }
	
    public abstract void joinChannel(final UploadConfig config);
	
    public abstract void leaveChannel();

    public abstract void sendAudio(byte[] data, int size, long dts_ms, boolean isHeader);

    public abstract void pushPCMData(byte[] data, int size, int offset, int sampleRate, int bitCount);

    public abstract void sendVideo(byte[] data, int size, long dts, long pts, int timestamp, int frameType, VideoCollect videoOutputConfig);

    public abstract int startCameraCapture(VideoCaptureConfig config);
    
    public abstract void updateConfig(UploadConfig config);

    public abstract void sendVideoRawData(byte[] data, int width, int height, int pixelFmt, int rotation, long timestampMs);

    /**
     * Does nothing by default; SenderHandler.pushVideoTexture calls it, so subclasses that do not
     * override it ignore textures.
     */
    public void pushVideoTexture(int textureId, int width, int height, int textureType, int timeStamp){

    }

}
