/*
 * Mutable bag of capture, preview, render and encode settings that a caller fills in and hands to
 * VideoStream, which forwards the same object to the capture thread; release() drops the draw data
 * and the references that could outlive a session.
 */
package com.selranor.sdk.wrapper.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.wrapper.video.api.VideoRenderCallback;

/**
 *<p>
 * Description : Video 采集 和 渲染 所需要的参数
 *</p>
 */
public class VideoConfig {
    // 输出的宽
    public int encodeWidth;
    // 输出的高
    public int encodeHeight;
    // 码率，单位 b/s
    public int bitRate;
    // 帧率
    public int frameRate;
    // 本地预览的 宽
    public int previewWidth;
    // 本地预览的 高
    public int previewHeight;
    // 背景色
    public int bgColor;
    // 软渲染，默认的 bitmap 路径
    public String defaultBitmapPath;
    // 软渲染，默认的Bitmap
    public Bitmap showBitmap;
    // 硬渲染，需要绘制的数据，预览
    public DrawData previewDrawData;
    // 硬渲染，需要绘制的数据，输出的
    public DrawData encodeDrawData;
    // 渲染回调
    public VideoRenderCallback listener;
    public Context context;
    // 摄像头方向
    public int cameraFacing;
    // 是否需要预览
    public boolean needPreview = true;
    // 是否处于 后台直播的模式，即不断刷新当前的 Bitmap
    public boolean captureBitmapInBackground = false;
    public int dpi;
    public String pictureLivePath;
    public int liveMode;
    public String cameraType;
    public boolean needYFLip = false;
    // 是否设置 MediaRecorder.VIDEO_RECORDING_HINT_KEY 为 TRUE
    public boolean enableSetRecordingHint = false;
    /**
     * 帧率策略
     */
    public String frameRatePolicy;
    /**
     * 是否打开防抖，默认关闭
     */
    public boolean enableStabilization = false;
    /**
     * 预览 透明度
     */
    public float previewAlpha = 1f;
    /**
     * 是否打开 HDR
     */
    public boolean enableHDR = false;
    /**
     * 打开摄像头时是否丢弃帧
     */
    public boolean ignoreFrameWhenOpenCamera = false;

    public boolean captureBitmapWhenCameraNotCall = false;

    /**
     *  是否只渲染成 YUV 而不是 Texture
     */
    @Deprecated
    public boolean yuvOnly = false;

    /**
     * Only checked when liveMode is a video-file mode: VideoStream.startStream refuses to start if
     * this path does not exist, so the empty default aborts any video-file session.
     */
    public String videoFilePath = "";

    public Intent resultData;

    public boolean lookupPreviewFps;

    public Bitmap bgBitmap;

    public boolean isFlashlight;

    // 是否开启面部信息监测
    public boolean enableCameraFaceDetection;

    public boolean enableCameraDropFrame;

    public VideoEncodeConfig encodeConfig;
    /**
     * Releases both DrawData objects before clearing context, showBitmap and listener; other
     * fields such as bgBitmap, resultData and encodeConfig keep their values after this call.
     */
    public void release() {
        // Either draw data may be null, so each is checked separately and releasing one does not
        // depend on the other.
        if (null != previewDrawData) {
            previewDrawData.release();
        }
        if (null != encodeDrawData) {
            encodeDrawData.release();
        }
        context = null;
        showBitmap = null;
        listener = null;
    }
}
