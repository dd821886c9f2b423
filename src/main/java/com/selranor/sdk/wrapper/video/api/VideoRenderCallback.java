/*
 * Reports preview stop, camera start with its parameters, the EGL context as a long handle,
 * capture errors, and action codes with a message.
 */
package com.selranor.sdk.wrapper.video.api;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.camera.CameraParam;

/**
 * 视频采集、渲染回调
 */
public interface VideoRenderCallback {

    void onPreviewHasStop();
    void onCameraStart(CameraParam param);
    void onEGLContextResult(long eglContext);
    void onCaptureError(CaptureError error);
    void onVideoActionCallback(int action, int arg1, String msg);
}
