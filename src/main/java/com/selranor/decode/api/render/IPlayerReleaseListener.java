package com.selranor.decode.api.render;

/**
 *
 * 播放器释放事件监听
 */
public interface IPlayerReleaseListener {
    /**
     * 某个对象release时的回调
     */
    void  onRelease();
}
