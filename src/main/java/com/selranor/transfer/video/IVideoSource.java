/*
 * Contract for a video source: it reports its capture, buffer and content types, is initialized
 * with a frame consumer, then is started, stopped and disposed.
 */
package com.selranor.transfer.video;

import com.selranor.sdk.api.video.IVideoFrameConsumer;

/**
 * @file IVideoSource
 * @brief 视频源接口
 */
public interface IVideoSource {
    int getCaptureType();


    boolean onInitialize(IVideoFrameConsumer iLJVideoFrameConsumer);


    boolean onStart();


    void onStop();


    void onDispose();


    int getBufferType();


    int getContentHint();
}
