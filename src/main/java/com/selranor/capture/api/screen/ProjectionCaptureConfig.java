package com.selranor.capture.api.screen;

import android.content.Context;
import android.content.Intent;

import com.selranor.capture.api.IVideoCapture;

import gl.GlRenderer;

/**
 * 文 件 名: ProjectionCaptureConfig
 */
public class ProjectionCaptureConfig extends IVideoCapture.VideoCaptureConfig {

    /**
     * 手机屏幕像素点密度
     */
    public final int dpi;

    /**
     * 录屏操作的结果类型
     */
    public final Intent resultData;

    /**
     * 需要用户授权并传入resultData
     *
     * @param context    上下文
     * @param drawExt    渲染器
     * @param draw2d     2D 渲染器
     * @param dpi        手机屏幕像素点密度
     * @param resultData 录屏操作的结果类型
     */
    public ProjectionCaptureConfig(Context context, GlRenderer drawExt, GlRenderer draw2d, int outputWidth,
                                   int outputHeight, int fps, int dpi, Intent resultData) {
        // The output size and fps go to the base config, and the renderers are passed after them,
        // which is a different order from this constructor's parameters.
        super(context, outputWidth, outputHeight, fps, drawExt, draw2d);
        this.dpi = dpi;
        // resultData is only stored here, without any check. A null value is accepted as it is.
        this.resultData = resultData;
    }
}
