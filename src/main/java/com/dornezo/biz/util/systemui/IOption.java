/*
 * Flags that SystemUiController reads to decide cutout handling and status bar placeholder sizing.
 */
package com.dornezo.biz.util.systemui;

public interface IOption {

    /**
     * 是否支持刘海屏
     */
    boolean isCutoutSupported();

    /**
     * 状态布局是否要固定占位，避免因动画导致渐变UI出现跳变
     */
    boolean isStatusBarFixed();
}
