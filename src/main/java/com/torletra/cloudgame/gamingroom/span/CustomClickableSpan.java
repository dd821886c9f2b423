/*
 * Base for clickable spans whose look comes from public fields; ClickableSpanTextView toggles
 * pressed during a touch, and each redraw picks the matching background.
 */
package com.torletra.cloudgame.gamingroom.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class CustomClickableSpan extends ClickableSpan  {
    public boolean pressed;
    public int textColor;
    public boolean underlined;
    public int bgColor;
    public int pressedBgColor;

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(underlined);
        ds.setColor(textColor);
        // Switches between the two background colors from the current pressed flag.
        ds.bgColor = pressed ? pressedBgColor : bgColor;
    }
}
