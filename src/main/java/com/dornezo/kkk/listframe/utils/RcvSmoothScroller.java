/*
 * Smooth scroller that lines up the target item's start edge with the RecyclerView's start edge on
 * both axes. It does this in place of LinearSmoothScroller's default snapping, which depends on
 * the scroll direction.
 */
package com.dornezo.kkk.listframe.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class RcvSmoothScroller extends LinearSmoothScroller {
    public RcvSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
