/*
 * Builds a loading overlay by inflating its layout into itself, showing a percentage caption that
 * starts at 0 and choosing the progress bar's drawable from FigGamingRoomVipManager.isVipUser().
 * On attach and on every configuration change it reads the current orientation and rewrites the
 * layout params of the logo and the progress bar, as well as the background drawable. Callers
 * report loading progress through updateProgress, which keeps the bar and the caption in step.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomVipManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigLoadingView : FrameLayout {

    /**
     * Set in init from the inflated layout; all reads use safe calls, so a missing id leaves the
     * view unchanged instead of throwing.
     */
    private var mLoadingLogo: ImageView? = null
    private var mProgress: TextView? = null
    private var mProgressBar: ProgressBar? = null

    constructor(context: Context) :
            super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Every constructor calls this. Inflating with this as root attaches the layout's children to
     * this view, so findViewById on the result searches this view's own subtree.
     */
    private fun init() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fig_gaming_room_loading_view, this)
        mLoadingLogo = view.findViewById(R.id.loading_logo)
        mProgress = view.findViewById(R.id.progress)
        mProgressBar = view.findViewById(R.id.progress_bar)
        // Gives the caption the 0 value before the first updateProgress call arrives.
        mProgress?.text = FigLifecycleManager.mContext.getString(R.string.starting_game_loading_progress, 0)
        // The drawable is chosen once at construction; a later change in the VIP check has no
        // effect on an existing view.
        if (FigGamingRoomVipManager.isVipUser()) {
            mProgressBar?.progressDrawable = context.getDrawable(R.drawable.fig_gaming_room_vip_loading_progress)
        } else {
            mProgressBar?.progressDrawable = context.getDrawable(R.drawable.fig_gaming_room_loading_progress)
        }
    }

    /**
     * The portrait and landscape branches write the same seven logo fields and the same three bar
     * fields, so each switch fully overwrites the other branch's values. The casts require the
     * parent to be a ConstraintLayout and throw ClassCastException otherwise. Reassigning
     * layoutParams is what makes the changes take effect.
     */
    private fun resetOrientation() {
        FigLogManager.info(TAG, "resetOrientation orientation:${context.resources.configuration.orientation}")
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLoadingLogo?.let {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                // The width fills the parent, limited by the max width and margins set below.
                lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                lp.height = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp62)
                lp.matchConstraintMaxWidth = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp212)
                lp.marginStart = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp81)
                lp.marginEnd = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp81)
                lp.matchConstraintPercentWidth = 1f
                lp.bottomMargin = 0

                it.layoutParams = lp
            }

            mProgressBar?.let {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                lp.width = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp243)
                lp.bottomMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp57)
                lp.marginEnd = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp30)

                it.layoutParams = lp
            }
            setBackgroundResource(R.drawable.fig_loading_vertical_bg)
        } else {
            mLoadingLogo?.let {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                // A width of 0 is ConstraintLayout's match-constraint size, so the logo's width
                // comes from its constraints and the match-constraint fields below, not from a
                // fixed value.
                lp.width = 0
                lp.height = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp74)
                lp.matchConstraintMaxWidth = 0
                lp.marginStart = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp279)
                lp.marginEnd = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp279)
                lp.matchConstraintPercentWidth = 0.3128f
                lp.bottomMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp60)

                it.layoutParams = lp
            }

            mProgressBar?.let {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                // The landscape bar width is the sum of two dimension resources.
                lp.width = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp300) +
                        FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp90)
                lp.bottomMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp30)
                lp.marginEnd = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp34)

                it.layoutParams = lp
            }
            setBackgroundResource(R.drawable.fig_loading_horizontal_bg)
        }
    }

    /**
     * Applies the orientation layout before the first draw, so the overlay matches the orientation
     * it appears in.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resetOrientation()
    }

    /**
     * Re-applies the layout when a configuration change, such as a rotation, reaches this view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetOrientation()
    }

    /**
     * The same raw value feeds both widgets. ProgressBar clamps to its range but the caption does
     * not, so with a max of 100, updateProgress(120) shows a full bar and a caption built from
     * 120.
     */
    fun updateProgress(progress: Int) {
        mProgressBar?.progress = progress
        mProgress?.text = FigLifecycleManager.mContext.getString(R.string.starting_game_loading_progress, progress)
    }

    companion object {
        private const val TAG = "FigLoadingView"
    }
}
