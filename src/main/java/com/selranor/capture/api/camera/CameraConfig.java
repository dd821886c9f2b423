/*
 * Camera capture settings built on VideoCaptureConfig: the facing and flash values come from the
 * constructor, and the rest are public fields with defaults that callers change before start.
 * CameraType lists the string names that pick a capture implementation, and the StringDef checks
 * them at compile time only. Feature flags default to false, and exposure defaults to 50.
 */
package com.selranor.capture.api.camera;

import android.content.Context;

import androidx.annotation.StringDef;

import com.selranor.capture.api.IVideoCapture;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import gl.GlRenderer;

public class CameraConfig extends IVideoCapture.VideoCaptureConfig {
    public static final int PROGRESS_MAX = 100;

    //camera type
    @StringDef(value = {
            CameraType.Camera1,
            CameraType.AsyncCamera1,
            CameraType.Camera2,
            CameraType.DualCamera
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraType {
        String Camera1 = "Camera1Capture";
        String AsyncCamera1 = "AsynCamera1Capture";
        String Camera2 = "Camera2Capture";
        String DualCamera = "DualCameraCapture";
    }

    public int facing;

    public boolean enableCameraFaceDetection;
    public boolean isFlashlight;
    public boolean enableSetRecordingHint;
    public boolean enableStabilization;
    /**
     * Set explicitly although false is already the field default.
     */
    public boolean lookupPreviewFps = false;

    /**
     * 是否开启HDR
     */
    public boolean enableHDR;

    /**
     * 曝光补偿 默认50
     */
    public int exposureCompensation = 50;

    /**
     * 是否只采集YUV数据
     */
    @Deprecated
    public boolean yuvOnly = false;

    public CameraConfig(Context context,
                        int facing, int width, int height, int fps,
                        boolean isFlashlight,
                        GlRenderer drawExt, GlRenderer draw2d) {
        // Passes both renderers through to the base config, which stores them as given.
        super(context, width, height, fps, drawExt, draw2d);
        this.facing = facing;
        this.isFlashlight = isFlashlight;
    }
}
