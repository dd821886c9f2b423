/*
 * Plain options holder read by the toolbar's setup: a starting title, three bar flags and five
 * button show flags. Its fields are public and mutable, and their defaults show only the back
 * button. The four-flag constructor leaves the show flags at these defaults.
 */
package com.dornezo.hybrid.framework.ui;

public class CrossPlatformToolbarStyle {

    /**
     * One shared instance used whenever no style is given; changing its fields changes the
     * fallback for every later setup.
     */
    public static final CrossPlatformToolbarStyle DEFAULT = new CrossPlatformToolbarStyle();

    /**
     * 默认标题
     */
    public String initTitle = "";

    /**
     * 默认 Bar 隐藏
     */
    public boolean hideBar = false;

    /**
     * 默认 Bar 透明
     */
    public boolean barTranslucent = false;

    /**
     * 默认 分享按钮 隐藏
     */
    public boolean hideShare = false;

    /**
     * 显示返回按钮
     */
    public boolean showBackButton = true;

    /**
     * 显示更多按钮
     */
    public boolean showMoreButton = false;

    /**
     * 显示分享按钮
     */
    public boolean showShareButton = false;

    /**
     * 显示关闭按钮
     */
    public boolean showCloseButton = false;

    /**
     * 显示刷新按钮
     */
    public boolean showRefreshButton = false;

    public CrossPlatformToolbarStyle() {
    }

    /**
     * Example: new CrossPlatformToolbarStyle("Home", false, false, true) gives an opaque bar
     * titled Home with the back button shown and the share button hidden.
     */
    public CrossPlatformToolbarStyle(String initTitle, boolean hideBar, boolean barTranslucent, boolean hideShare) {
        this.initTitle = initTitle;
        this.hideBar = hideBar;
        this.barTranslucent = barTranslucent;
        this.hideShare = hideShare;
    }

    public CrossPlatformToolbarStyle(String initTitle, boolean hideBar, boolean barTranslucent, boolean hideShare,
                                     boolean showBackButton, boolean showMoreButton, boolean showShareButton,
                                     boolean showCloseButton, boolean showRefreshButton) {
        this.initTitle = initTitle;
        this.hideBar = hideBar;
        this.barTranslucent = barTranslucent;
        this.hideShare = hideShare;
        this.showBackButton = showBackButton;
        this.showMoreButton = showMoreButton;
        this.showShareButton = showShareButton;
        this.showCloseButton = showCloseButton;
        this.showRefreshButton = showRefreshButton;
    }
}
