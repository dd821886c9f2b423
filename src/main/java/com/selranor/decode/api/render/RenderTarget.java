package com.selranor.decode.api.render;

import com.selranor.decode.api.surface.OutputSurface;

import gl.EglSurface;

/**
 * 渲染目标，包含了输出目标，视图位置大小等信息
 */
public class RenderTarget {

    /**
     * 输出目标
     */
    public OutputSurface mOutputSurface;

    /**
     * 窗口
     */
    public EglSurface mWindowSurface;

    /**
     * 视图宽度
     */
    public int mViewWidth;

    /**
     * 视图高度
     */
    public int mViewHeight;

    /**
     * 视图X坐标
     */
    public int mViewX;

    /**
     * 视图Y坐标
     */
    public int mViewY;

    /**
     * 是否暂停
     */
    public boolean mPause = true;

}
