/*
 * Draws a touch ripple made of two centered oval dots, each filled with a radial gradient of
 * mColors. An AnimatorSet scales the dots from 0.8 to 2.0 while their alpha goes from 0.5 up to 1
 * and then down to 0. initView adds the dots before building the animator, because each animator
 * targets a child by index 0 or 1. startAnimation moves the view so the given raw point is at its
 * center. It then cancels any running ripple and resets the dots before starting again, so a new
 * touch restarts the ripple instead of stacking a second one. Setup errors are caught and logged.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class GamingRoomTouchMotionView : FrameLayout {

    private lateinit var mColors: IntArray
    private lateinit var mAnimatorSet: AnimatorSet

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * The gradient radius is dp24, half the dp48 square each dot is given, so the gradient reaches
     * the dot's edge.
     */
    class MotionView(context: Context) : View(context) {

        fun initBackground(colors: IntArray) {
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            gradientDrawable.shape = GradientDrawable.OVAL
            gradientDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT
            gradientDrawable.gradientRadius = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp24).toFloat()
            background = gradientDrawable
        }

    }

    private fun initAnimator() {
        mAnimatorSet = AnimatorSet()
        // Both dots animate together, offset only by their start delays.
        mAnimatorSet.playTogether(initStrokeAnimator(0), initStrokeAnimator(1))
    }

    private fun initStrokeAnimator(index: Int): ObjectAnimator {
        val pvhAlpha =  PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f, 0.0f)
        val pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.0f, 2.0f)
        val pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.0f, 2.0f)

        // getChildAt(index) must already exist, which is why initAnimator runs after the dots are
        // added.
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(getChildAt(index),pvhAlpha,pvhX,pvhY)
        objectAnimator.duration = 500L
        // Child 0 starts at once and child 1 after 200 ms; each lasts 500 ms, so a full ripple
        // takes 700 ms.
        objectAnimator.startDelay = 200L * index
        objectAnimator.interpolator = LinearInterpolator()
        return objectAnimator
    }

    private fun initView() {

        try {
            // Starting from an empty layout makes the two dots added below children 0 and 1.
            removeAllViews()
            mColors = intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#80FFFFFF"),Color.parseColor("#00FFFFFF"))

            val dimensionPixelSize = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp48);
            for (i in 0 until 2) {
                val layoutParams = LayoutParams(dimensionPixelSize, dimensionPixelSize)
                layoutParams.gravity = Gravity.CENTER

                val dotView = MotionView(context)
                dotView.initBackground(mColors)
                addView(dotView, layoutParams)
            }

            resetAnimationProps()
            initAnimator()
        } catch (e: Exception) {
            FigLogManager.error("GamingRoomTouchMotionView","initView error ",e)
        }

    }

    private fun resetAnimationProps() {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            // Alpha 0 hides the dots between runs; the animators' first frame sets alpha 0.5 and
            // scale 0.8.
            childAt.alpha = 0f
            childAt.scaleX = 1.0f
            childAt.scaleY = 1.0f
        }
    }

    public fun startAnimation(rawX: Float, rawY: Float) {
        // Offsets by half the view's size to center it on the touch. Before layout, width and
        // height are 0, so the top-left corner lands on the point instead.
        setX(rawX - width/2)
        setY(rawY - height/2)

        // After the cancel the set is not running, so the check below normally passes and the
        // ripple restarts from its beginning.
        stopAnimation()

        if (mAnimatorSet.isRunning) {
            return
        }

        FigLogManager.info("GamingRoomTouchMotionView","startAnimation")
        mAnimatorSet.start()
    }

    public fun stopAnimation() {
        FigLogManager.info("GamingRoomTouchMotionView","sopAnimation")
        mAnimatorSet.cancel()
        resetAnimationProps()
    }

}
