/*
 * Supplies empty cancel and repeat animator callbacks, so subclasses only implement start and end.
 */
package com.dornezo.biz.ui;

import android.animation.Animator;

public abstract class SimpleAnimationListener implements Animator.AnimatorListener{
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
