/*
 * Foreground color span that also stores a normal and a pressed color; the drawn color is the one
 * passed to the constructor, and these two are never applied here.
 */
package com.torletra.cloudgame.gamingroom.span;

import android.text.style.ForegroundColorSpan;

public class CustomForegroundColorSpan extends ForegroundColorSpan {
    public int normalColor;
    public int pressedColor;

    public CustomForegroundColorSpan(int color) {
        super(color);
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
