/*
 * FrameLayout counterpart of FigBaseConstraintPanel with the same behaviour. Visibility toggles
 * between VISIBLE and GONE for FigConfigTransfer, child-size hooks default to MATCH_PARENT, and
 * the vertical parent height defaults to the pixel size of the dp350 dimension.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

open class FigBasePanel : FrameLayout, FigConfigTransfer.FigConfigPanelTransfer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The result is truncated, not rounded: 10.5 dp at density 1.5 gives 15.75, returned as 15.
     */
    internal fun dp2px(dp: Double): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    override fun hide() {
        visibility = GONE
    }

    override fun isVisible(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * Because every panel is hidden on any configuration change, no panel stays open across a
     * rotation or resize; it has to be shown again afterwards.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        FigConfigTransfer.hideAllPanel()
    }

    open fun getVerticalChildHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun getHorizontalChildWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun setVerticalParentHeight(): Int {
        return FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp350)
    }

    override fun show() {
        visibility = VISIBLE
    }
}
