/*
 * Holds what a preview needs to draw: the update data, one drawer for external textures and one
 * for 2D textures, plus background, alpha and output size.
 */
package com.selranor.sdk.wrapper.video.preview;

import android.graphics.Bitmap;

import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.gles.FullFrameRect;

public class PreviewConfig {
    public DrawData drawData;//提供画面更新数据
    public FullFrameRect drawExt; // GL_TEXTURE_EXTERNAL_OES,将数据绘制到矩形上
    public FullFrameRect draw2d; // GL_TEXTURE_2D,data-framebuffer-矩形

    //预览的背景图片和颜色
    public Bitmap bgBitmap;
    /**
     * Stays 0 when the short constructor is used.
     */
    public int bgColor;

    //设置录屏在当前界面的alpha值
    public float alpha = 1.0f;

    //输出的宽高
    public int outPutWidth;
    /**
     * Neither constructor sets the output size, so it stays 0 until it is assigned.
     */
    public int outPutHeight;

    /**
     * Leaves bgBitmap null, bgColor 0 and alpha at its default of 1.0.
     */
    public PreviewConfig(DrawData drawData, FullFrameRect drawExt, FullFrameRect draw2d) {
        this.drawData = drawData;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
    }

    public PreviewConfig(DrawData drawData, FullFrameRect drawExt, FullFrameRect draw2d, int bgColor, Bitmap bitmap,
                         float alpha) {
        this.drawData = drawData;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
        this.bgColor = bgColor;
        this.bgBitmap = bitmap;
        this.alpha = alpha;
    }
}
