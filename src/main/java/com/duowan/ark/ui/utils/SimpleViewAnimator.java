/*
 * Wraps a view with show-on-start and hide-on-end flags and an optional listener.
 * ViewAnimatorListener is an inner class, so it reads those fields at each callback and later
 * changes to them apply. It forwards every event to listener after any visibility change.
 */
package com.duowan.ark.ui.utils;

import android.animation.Animator;
import android.view.View;

/**
 * View动画辅助
 *
 */
public class SimpleViewAnimator {
    /**
     * Must be non-null whenever showOnStart or hideOnEnd is true, because the callbacks call it
     * directly.
     */
    public View view;
    public boolean showOnStart;
    public boolean hideOnEnd;
    public Animator.AnimatorListener listener;

    public static Animator.AnimatorListener getListener(SimpleViewAnimator animator) {
        return animator.listener;
    }

    public static boolean isShowOnStart(SimpleViewAnimator animator) {
        return animator.showOnStart;
    }

    public static boolean isHideOnEnd(SimpleViewAnimator animator) {
        return animator.hideOnEnd;
    }

    public static View getView(SimpleViewAnimator animator) {
        return animator.view;
    }

    public class ViewAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            if (showOnStart) {
                view.setVisibility(View.VISIBLE);
            }
            if (null != listener) {
                listener.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (hideOnEnd) {
                // INVISIBLE keeps the view's layout space, unlike GONE.
                view.setVisibility(View.INVISIBLE);
            }
            if (null != listener) {
                listener.onAnimationEnd(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // Repeat and cancel only forward the event; cancel changes no visibility.
            if (null != listener) {
                listener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (null != listener) {
                listener.onAnimationCancel(animation);
            }
        }
    }

}
