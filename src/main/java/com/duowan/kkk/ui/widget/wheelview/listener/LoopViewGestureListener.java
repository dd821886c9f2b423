/*
 * Gesture callback that turns a fling into a WheelView scroll: only the vertical velocity is
 * forwarded, and every other gesture keeps the default handling of SimpleOnGestureListener.
 */
package com.duowan.kkk.ui.widget.wheelview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.duowan.kkk.ui.widget.wheelview.view.WheelView;

/**
 * Loop view gesture listener
 */
public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public LoopViewGestureListener(final WheelView loopView) {
        wheelView = loopView;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                                 final float velocityY) {
        // Returning true reports the fling as consumed; horizontal velocity is ignored.
        wheelView.scrollBy(velocityY);
        return true;
    }
}
