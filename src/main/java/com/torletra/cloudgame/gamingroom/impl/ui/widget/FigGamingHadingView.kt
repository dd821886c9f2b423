/*
 * Shows an inflated panel that has no data feed. While attached it registers through
 * registerFigHandingPanelTransfer, so outside code can show or hide it with toggleVisible. It also
 * shifts itself below any top notch, both on attach and when the anchor resizes.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.utils.NotchAdapter
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class FigGamingHadingView : LinearLayout, FigConfigTransfer.FigBufferTransfer {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Top margin is the notch rect's bottom when the notch is at the top, otherwise 0, plus the
     * dp10 dimension; the layout params must be MarginLayoutParams or the cast throws.
     */
    private fun adapterNotch() {
        val notchParams: NotchAdapter.NotchParams? =
            NotchAdapter.getNotchParams(this)
        val top =
            if (notchParams != null && notchParams.isTop()) notchParams.mSizeRect.bottom else 0
        val marginLayoutParams: ViewGroup.MarginLayoutParams =
            getLayoutParams() as MarginLayoutParams
        marginLayoutParams.topMargin =
            top + FigLifecycleManager.mContext.getResources().getDimensionPixelOffset(R.dimen.dp10)
    }

    /**
     * Inflates only; no child is looked up because nothing in the panel is updated.
     */
    private fun initView() {
        setOrientation(HORIZONTAL)
        LayoutInflater.from(context).inflate(R.layout.fig_gaming_handing_view, this)
    }

    fun onAnchorSizeChanged() {
        adapterNotch()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigHandingPanelTransfer(this)
        // Runs after registering, once the parent has assigned layout params.
        adapterNotch()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null drops the registration made in onAttachedToWindow.
        FigConfigTransfer.registerFigHandingPanelTransfer(null)
    }

    /**
     * Sets visibility from the flag; GONE also removes the panel from layout.
     */
    override fun toggleVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }
}
