/*
 * LinearLayoutManager whose smooth scroll runs faster the farther down the list it starts, using
 * speed both as the threshold position and as the scale factor.
 */
package com.torletra.cloudgame.fragment.layoutmanager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The type Control speed layout manager.
 */
public class ControlSpeedLayoutManager extends LinearLayoutManager {
    /**
     * Public and mutable; read when a smooth scroller computes its speed, so a change affects
     * later scrolls.
     */
    public int speed;

    /**
     * Instantiates a new Control speed layout manager.
     *
     * @param context       the context
     * @param orientation   the orientation
     * @param reverseLayout the reverse layout
     * @param speed         the speed
     */
    public ControlSpeedLayoutManager(Context context, int orientation, boolean reverseLayout, int speed) {
        super(context, orientation, reverseLayout);
        this.speed = speed;
    }

    /**
     * Static accessor the anonymous scroller uses to read the outer instance's field.
     */
    public static int speedOf(ControlSpeedLayoutManager manager) {
        return manager.speed;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // calculateSpeedPerPixel returns milliseconds per pixel, so a smaller value
                // scrolls faster. Once the first visible position reaches speed, the base time is
                // scaled by speed / curPos. With speed 5 and curPos 20 it becomes a quarter, four
                // times as fast; below position 5 the default is used.
                int curPos = findFirstVisibleItemPosition();
                if (curPos >= speedOf(ControlSpeedLayoutManager.this)) {
                    return super.calculateSpeedPerPixel(displayMetrics) / curPos * speedOf(ControlSpeedLayoutManager.this);
                } else {
                    return super.calculateSpeedPerPixel(displayMetrics);
                }
            }
        };
        // The target comes from the caller, while the speed depends on the first visible position
        // at the moment the scroller asks for its speed.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
