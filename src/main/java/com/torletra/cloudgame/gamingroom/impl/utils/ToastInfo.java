/*
 * Holds the immutable display data for one toast: the text, the gravity and the x and y offsets.
 * The one-argument constructor derives its placement from the current screen. The four-argument
 * constructor takes all values as given. equals and hashCode make two infos with the same values
 * interchangeable.
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

import android.content.res.Configuration;
import android.view.Gravity;

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;

public class ToastInfo {

    public final CharSequence text;

    public final int gravity;

    public final int xOffset;

    public final int yOffset;

    public ToastInfo(CharSequence text) {
        this.text = text;

        //gravity TOP|CENTER_HORIZONTAL
        this.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.xOffset = 0;
        // Reads FigLifecycleManager.mContext, so that context must be set before this constructor
        // runs. In portrait, a display height of 1920 gives yOffset (int)(1920 × 0.66) = 1267. In
        // landscape the display width is used instead.
        if ( FigLifecycleManager.mContext.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.yOffset = (int) (FigSystemUiUtils.INSTANCE.getDisplayHeight() * 0.66);
        } else {
            this.yOffset = (int) (FigSystemUiUtils.INSTANCE.getDisplayWidth() * 0.66);
        }

    }

    /**
     * No screen lookup here, so this constructor does not need the lifecycle context.
     */
    public ToastInfo(CharSequence text, int gravity, int xOffset, int yOffset) {
        this.text = text;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ToastInfo info = (ToastInfo) o;

        if (gravity != info.gravity) return false;
        if (xOffset != info.xOffset) return false;
        if (yOffset != info.yOffset) return false;
        // Text equality goes through CharSequence.equals, so a String and another CharSequence
        // type with the same characters may not be equal.
        return text != null ? text.equals(info.text) : info.text == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal infos give equal hashes.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + gravity;
        result = 31 * result + xOffset;
        result = 31 * result + yOffset;
        return result;
    }
}
