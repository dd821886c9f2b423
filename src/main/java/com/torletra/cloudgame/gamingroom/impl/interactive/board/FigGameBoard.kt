/*
 * Hides and shows views, either by setting visibility directly or with a 100 ms linear fade
 * combined with a vertical slide. The internal overloads that take action and needAnim set
 * visibility and return early when the view is already in the target state. The one-argument hide
 * and show build a TRANSLATION_Y holder from the view's current height and pass it to private
 * overloads, which animate it together with alpha.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.LinearInterpolator
import com.torletra.cloudgame.gamingroom.impl.utils.FigAnimatorListener

object FigGameBoard {
    const val RIGHT_TO_LEFT = 0x02

    const val BOTTOM_TO_TOP = 0x04
    private const val LEFT_TO_RIGHT = 0x01
    const val TOP_TO_BOTTOM = 0x03

    /**
     * Returns early on GONE, so repeated calls do nothing; otherwise the view ends up GONE whether
     * needAnim is true or false.
     */
    internal fun hide(view: View, action: Int, needAnim: Boolean = false) {
        if (view.visibility == View.GONE) {
            // 已经隐藏过了
            return
        }
        if (!needAnim) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.GONE
    }

    /**
     * Alpha runs from 1 to 0 together with the caller's holder. The view becomes GONE only in
     * onAnimationEnd, so it stays laid out and receives touches for the 100 ms.
     */
    private fun hide(view: View, holder: PropertyValuesHolder) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f), holder
        )
        animator.duration = 100L
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : FigAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }
        })
        animator.start()
    }

    /**
     * Returns early on VISIBLE; otherwise the view ends up VISIBLE whether needAnim is true or
     * false.
     */
    internal fun show(view: View, action: Int, needAnim: Boolean = false) {
        if (view.visibility == View.VISIBLE) {
            // 已经显示了
            return
        }
        if (!needAnim) {
            view.visibility = View.VISIBLE
            return
        }
        view.visibility = View.VISIBLE
    }

    private fun show(view: View, holder: PropertyValuesHolder) {
        if (view.visibility == View.VISIBLE) {
            // 已经显示了
            return
        }
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f), holder
        )
        animator.duration = 100L
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : FigAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                // Setting alpha to 0 before making the view VISIBLE stops it appearing at full
                // opacity before the first animated frame.
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }
        })
        animator.start()
    }

    internal fun hide(view: View) {
        // Fades out while sliding down by the view's own height: for a 300 px tall view,
        // translationY goes from 0 to 300. The translation stays at 300 after the view is hidden.
        hide(view, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, view.height.toFloat()))
    }

    internal fun show(view: View) {
        // Starts with translationY equal to the height, so the view enters from below. The height
        // is read at call time, so a view not yet laid out (height 0) only fades in.
        show(view, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, view.height.toFloat(), 0f))
    }
}
