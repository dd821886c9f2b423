/*
 * An abstract clickable text span that draws its text in a fixed colour, optionally underlined.
 * Its background switches between transparent and a pressed colour according to a flag. Subclasses
 * still supply onClick.
 */
package com.dornezo.kkk.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.dornezo.biz.ui.R;
import com.dornezo.biz.util.ColorUtils;

public abstract class CustomClickableSpan extends ClickableSpan {
    public int textColor;
    /**
     * Transparent is the background whenever the span is not marked pressed.
     */
    public int normalBgColor = ColorUtils.getColor2(com.dornezo.biz.ui.R.color.kiwi_transparent);
    public int pressedBgColor;

    public boolean underlined;
    public boolean pressed;

    public CustomClickableSpan(int pureTextColor, int pressedBgColor, boolean isUnderlined) {
        ColorUtils.getColor2(com.dornezo.biz.ui.R.color.kiwi_transparent);
        this.underlined = isUnderlined;
        this.textColor = pureTextColor;
        this.pressedBgColor = pressedBgColor;
    }


    /**
     * The flag only takes effect at the next updateDrawState, so the text must be redrawn before
     * the new background shows.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(underlined);
        ds.setColor(textColor);
        // The pressed state is read at draw time, so toggling it changes only the background,
        // never the text colour or underline.
        ds.bgColor = pressed ? pressedBgColor : normalBgColor;
    }
}
