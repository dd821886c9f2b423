/*
 * Configures two cameras at once: the primary settings are inherited, and the optional extraConfig
 * describes the second camera.
 */
package com.selranor.capture.api.camera;

import android.content.Context;

import androidx.annotation.Nullable;

import gl.GlRenderer;

public class DualCameraConfig extends CameraConfig {
    @Nullable
    public CameraConfig extraConfig;

    // 双摄配置
    public DualCameraConfig(Context context, int facing, int width, int height, int fps,
                            @Nullable CameraConfig extraConfig,
                            GlRenderer drawExt, GlRenderer draw2d) {
        // Flash is fixed to false for the primary camera at construction; callers may set it
        // afterwards.
        super(context, facing, width, height, fps, false, drawExt, draw2d);
        this.extraConfig = extraConfig;
    }
}
