/*
 * ConstraintLayout base for panels driven through FigConfigTransfer. show and hide switch between
 * VISIBLE and GONE, and any configuration change, such as a rotation, hides every panel through
 * FigConfigTransfer.hideAllPanel. Subclasses override the child-size hooks, which default to
 * MATCH_PARENT, and the parent height, which defaults to the dp350 dimension.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

open class FigBaseConstraintPanel : ConstraintLayout, FigConfigTransfer.FigConfigPanelTransfer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Uses the system display density and truncates the result: 1.5 dp at density 2.75 gives
     * 4.125, returned as 4.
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
