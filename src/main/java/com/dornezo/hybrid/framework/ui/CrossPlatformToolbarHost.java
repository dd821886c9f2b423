package com.dornezo.hybrid.framework.ui;

/**
 * Toolbar actions available to controllers through CrossPlatformFragmentHost.
 */
public interface CrossPlatformToolbarHost {

    /**
     * 设置关闭按钮可见性
     *
     * @param visible 是否可见
     */
    void setCloseButtonVisible(boolean visible);

    /**
     * 设置标题及颜色
     *
     * @param title 标题文字
     * @param color 标题颜色
     */
    void setTitleStyle(CharSequence title, DayNightColor color);

    /**
     * 设置标题栏背景是否透明
     *
     * @param translucent 背景是否透明
     */
    void setToolbarTranslucent(boolean translucent);

}
