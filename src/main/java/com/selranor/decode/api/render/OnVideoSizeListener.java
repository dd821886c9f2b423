package com.selranor.decode.api.render;

/**
 * 视频的尺寸变化监听
 */
public interface OnVideoSizeListener {

    /**
     * 视频的尺寸变化监听
     *
     * @param width  宽
     * @param height 高
     */
    void onVideoSizeChanged(int width, int height);
}
