package com.selranor.capture.audio;

/**
 * 渲染回调
 */
public interface IRenderCallback {
    /**
     * 发生音频系统错误时回调
     */
    void onRenderError(int errorCode);
}
