/*
 * Builds the shared placement for every toast: centered horizontally from the top, with a width
 * cap and a vertical offset taken from the screen size in the orientation current at construction.
 * Subclasses add extra content and extend equals and hashCode.
 */
package com.dornezo.biz.util.toastinfo;

import android.content.res.Configuration;
import android.view.Gravity;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;

/**
 * Description: Toast显示信息的基类，里面是一些默认值
 *
 */
public class ToastInfo {

    /**
     * Toast显示的文字
     */
    public final CharSequence text;

    /**
     * 显示的位置
     */
    public final int gravity;

    /**
     * gravity为水平居中时， 设置显示的偏移量
     */
    public final int xOffset;

    /**
     * Distance from the top: two thirds of the screen height.
     */
    public final int yOffset;

    public final int maxWidth;

    public ToastInfo(CharSequence text) {
        this.text = text;
        gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        xOffset = 0;
        // Both sides are scaled by 0.66 and truncated, so a long side of 1920 gives 1267 and a
        // short side of 1080 gives 712.
        int screenLongSide = (int) (DSArkValue.screenLongSide * 0.66);
        int screenShortSide = (int) (DSArkValue.screenShortSide * 0.66);
        // Portrait uses the long side for both maxWidth and yOffset and landscape uses the short
        // side, so the values depend on the orientation when the object is built.
        if (DSBaseApp.application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            maxWidth = screenLongSide;
            yOffset = screenLongSide;
        } else {
            maxWidth = screenShortSide;
            yOffset = screenShortSide;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ToastInfo toast = (ToastInfo) o;

        // yOffset takes part in neither equals nor hashCode, which keeps the two consistent with
        // each other.
        if (gravity != toast.gravity) return false;
        if (xOffset != toast.xOffset) return false;
        if (maxWidth != toast.maxWidth) return false;
        return text != null ? text.equals(toast.text) : toast.text == null;
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + gravity;
        result = 31 * result + xOffset;
        result = 31 * result + maxWidth;
        return result;
    }
}
