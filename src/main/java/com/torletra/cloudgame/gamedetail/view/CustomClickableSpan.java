package com.torletra.cloudgame.gamedetail.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable name inside a comment: drawn in its colour without underline, and remembering the
 * range it covers in the text it is set on.
 */
public abstract class CustomClickableSpan extends ClickableSpan {
    private final int color;
    private int start;
    private int end;

    public CustomClickableSpan() {
        this(0);
    }

    /**
     * color 0 keeps the text's link colour.
     */
    public CustomClickableSpan(int color) {
        this.color = color;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }
}
