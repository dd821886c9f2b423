/*
 * Configuration for VideoFileCapture that adds the video and picture file paths to the base
 * capture settings.
 */
package com.selranor.capture.videocapture;

import android.content.Context;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.sdk.gles.FullFrameRect;

/**
 * {@link VideoFileCapture} 功能：本地短视频接入支持
 */
public class VideoFileCaptureConfig extends IVideoCapture.VideoCaptureConfig {

    /**
     * Both paths default to empty, which VideoFileCapture rejects, so the path for the active mode
     * must be set before start.
     */
    public String videoPath = "";
    public String bitmapPath = "";

    public VideoFileCaptureConfig(Context context, int width, int height, int fps) {
        super(context, width, height, fps);
    }

    public VideoFileCaptureConfig(Context context, int width, int height, int fps, FullFrameRect drawExt, FullFrameRect draw2d) {
        super(context, width, height, fps, drawExt, draw2d);
    }
}
