/*
 * Absolute text size span that also holds a normal and a pressed color, set through fields or
 * setters; this class only stores them and never applies them while drawing.
 */
package com.torletra.cloudgame.gamingroom.span;

import android.text.style.AbsoluteSizeSpan;

public class CustomAbsoluteSizeColorSpan extends AbsoluteSizeSpan {
    public int normalColor;
    public int pressedColor;

    /**
     * With dip true the size is read as density-independent pixels, otherwise as raw pixels.
     */
    public CustomAbsoluteSizeColorSpan(int size, boolean dip) {
        super(size, dip);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }
}
