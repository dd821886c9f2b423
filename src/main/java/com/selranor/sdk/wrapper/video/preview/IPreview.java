/*
 * Sets out what a preview must offer: start with a config, take a size, receive frames through put
 * and stop, plus background, alpha and DrawData hooks.
 */
package com.selranor.sdk.wrapper.video.preview;

import android.graphics.Bitmap;

import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawData;

/**
 * 整体画面预览
 */
public abstract class IPreview {
    //设渲染处理过程的背景颜色和图片
    public abstract void setRenderBg(int color, Bitmap bg);

    /**
     * Sets the transparency of the preview output.
     */
    public abstract void setRenderAlpha(float alpha);

    //传入一帧的数据
    public abstract void put(FrameData frame);

    //启动预览
    public abstract void start(PreviewConfig config);

    //停止预览
    public abstract void stop();

    //更新数据
    public abstract void updateDrawData(DrawData drawData);

    //获取绘制数据
    public abstract DrawData drawData();

    //更新预览的宽和高
    public abstract void updateSize(int w, int h);
}
