/*
 * A clickable text span that also stores a start and end offset; callers set and read them, and
 * the span itself never uses them.
 */
package com.torletra.cloudgame.home.widget;

import android.text.style.ClickableSpan;

public abstract class CustomClickableSpan extends ClickableSpan {
    private int mStart;
    private int mEnd;

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setStart(int start) {
        this.mStart = start;
    }

    public void setEnd(int end) {
        this.mEnd = end;
    }
}
