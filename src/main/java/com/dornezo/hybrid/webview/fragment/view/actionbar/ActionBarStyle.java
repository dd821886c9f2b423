/*
 * Holds the colors and title size for the action bar. Callers read them through getters, and only
 * the nested builder writes the fields, so each value keeps its default unless the builder sets
 * it. The builder has no setter for the close, share or refresh colors, so those always stay at
 * their defaults.
 */
package com.dornezo.hybrid.webview.fragment.view.actionbar;

import android.graphics.Color;

/**
 * @description: ActionBar的样式，通过ActionBarStyleBuilder构建
 */
public class ActionBarStyle {
    /**
     * background color, default {@link Color#WHITE}
     */
    private int mBackgroundColor = Color.WHITE;

    /**
     * back button color, default 0xFF484852
     */
    private int mBackBtnColor = 0xFF484852;

    /**
     * close button color, default 0xFF484852
     */
    private int mCloseBtnColor = 0xFF484852;

    /**
     * title color, default {@link Color#BLACK}
     */
    private int mTitleColor = Color.BLACK;

    /**
     * title #size, default 15.0f
     */
    private float mTitleSize = 15.0f;

    /**
     * 分享按钮颜色
     */
    private int mShareBtnColor = 0xFF484852;

    /**
     * 刷新按钮颜色
     */
    private int mRefreshBtnColor = 0xFF484852;

    /**
     * Private, so instances come only from ActionBarStyleBuilder, which as a nested class can
     * write the private fields.
     */
    private ActionBarStyle() {
        // disables the default constructor
    }

    public int getBackBtnColor() {
        return mBackBtnColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getCloseBtnColor() {
        return mCloseBtnColor;
    }

    public int getRefreshBtnColor() {
        return mRefreshBtnColor;
    }

    public int getShareBtnColor() {
        return mShareBtnColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public float getTitleSize() {
        return mTitleSize;
    }

    public static class ActionBarStyleBuilder {

        /**
         * The builder creates one style up front and changes it in place. build() returns that
         * same object, so setters called after build() still change the returned style, and
         * repeated build() calls share one instance.
         */
        private ActionBarStyle mStyle = new ActionBarStyle();

        public ActionBarStyleBuilder backBtnColor(int color) {
            mStyle.mBackBtnColor = color;
            return this;
        }

        public ActionBarStyleBuilder backgroundColor(int color) {
            mStyle.mBackgroundColor = color;
            return this;
        }

        public ActionBarStyle build() {
            return mStyle;
        }

        public ActionBarStyleBuilder titleColor(int color) {
            mStyle.mTitleColor = color;
            return this;
        }

        /**
         * The size is later passed to TextView.setTextSize(float), which reads it as scaled
         * pixels.
         */
        public ActionBarStyleBuilder titleSize(float size) {
            mStyle.mTitleSize = size;
            return this;
        }
    }
}
