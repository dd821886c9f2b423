/*
 * Shows an indeterminate progress bar: a segment 35% of the track's width slides from fully left
 * of the track to its right edge, repeating forever, beside a close button. The close button calls
 * an optional callback and then hides the bar. show and hide toggle visibility, and the visibility
 * and attach callbacks start or stop the loop, so it runs only while this view is visible and
 * attached.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.torletra.cloudgame.gamingroom.impl.R

class FigArchiveDownloadProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var indicatorView: View? = null
    private var trackView: FrameLayout? = null
    private var closeView: ImageView? = null
    private var loopAnimator: ObjectAnimator? = null

    /**
     * Invoked on close click before hide; when null the click only hides.
     */
    var onCloseClick: (() -> Unit)? = null

    fun show() {
        visibility = View.VISIBLE
        startLoopAnimation()
    }

    fun hide() {
        stopLoopAnimation()
        visibility = View.GONE
    }

    /**
     * Children are resolved here; until then startLoopAnimation returns early because trackView is
     * null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        trackView = findViewById(R.id.archive_progress_track)
        indicatorView = findViewById(R.id.archive_progress_indicator)
        closeView = findViewById(R.id.archive_progress_close)
        closeView?.setOnClickListener {
            onCloseClick?.invoke()
            hide()
        }
    }

    override fun onVisibilityChanged(changedView: android.view.View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only this view's own visibility counts; visibility changes of an ancestor leave the loop
        // alone.
        if (changedView !== this) return
        if (visibility == View.VISIBLE) {
            startLoopAnimation()
        } else {
            stopLoopAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == View.VISIBLE) {
            startLoopAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Stopped before super so the infinite animator does not keep running off-window.
        stopLoopAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * Draw an indefinite loop animation:
     * a small segment runs from left to right and repeats forever.
     */
    fun startLoopAnimation() {
        val track = trackView ?: return
        val indicator = indicatorView ?: return
        // Before layout the track width is 0, so the start is retried through post until the track
        // has a width.
        if (track.width <= 0) {
            track.post { startLoopAnimation() }
            return
        }
        // Cancels any running loop so starts never stack; show reaches here both through
        // onVisibilityChanged and directly.
        stopLoopAnimation()
        val trackWidth = track.width.toFloat()
        // Example: a 200 px track gives a 70 px segment that moves from -70 to 200 in each 1200 ms
        // pass; the width is at least 1 px.
        val indicatorWidth = (trackWidth * INDICATOR_RATIO).toInt().coerceAtLeast(1)
        val layoutParams = indicator.layoutParams
        layoutParams.width = indicatorWidth
        indicator.layoutParams = layoutParams
        val startX = -indicatorWidth.toFloat()
        indicator.translationX = startX

        loopAnimator = ObjectAnimator.ofFloat(
            indicator,
            View.TRANSLATION_X,
            startX,
            trackWidth
        ).apply {
            duration = ANIM_DURATION_MS
            repeatCount = ObjectAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    fun stopLoopAnimation() {
        loopAnimator?.cancel()
        loopAnimator = null
        // Returns the segment to its laid-out position once stopped.
        indicatorView?.translationX = 0f
    }

    companion object {
        private const val ANIM_DURATION_MS = 1200L
        private const val INDICATOR_RATIO = 0.35f
    }
}
