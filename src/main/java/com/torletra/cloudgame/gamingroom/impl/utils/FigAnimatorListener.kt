/*
 * Gives every Animator.AnimatorListener callback an empty body, so subclasses override only the
 * callbacks they need.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.animation.Animator

open class FigAnimatorListener: Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
