/*
 * Shows the current frame rate as plain text, fed by FigGamingRoomAVCodec while the view is
 * attached. Attaching binds the fps feed and then moves the view below any top notch. Detaching
 * unbinds the feed, so updates reach the view only between those two calls.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.utils.NotchAdapter
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.duowan.ark.bind.ViewBinder

class FigGamingFpsView : LinearLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private lateinit var mfpsTextView: TextView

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
     * Inflates the fps layout into this view and caches its TextView for the binder.
     */
    private fun initView() {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.fig_gaming_fps_view, this)
        mfpsTextView = findViewById<TextView>(R.id.fps_tv)
    }

    /**
     * Lets the owner redo the notch margin after the anchor changes size.
     */
    fun onAnchorSizeChanged() {
        adapterNotch()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigGamingRoomAVCodec.bindFpsParams(this, object : ViewBinder<FigGamingFpsView?, Int>() {
            override fun bindView(view: FigGamingFpsView?, fps: Int): Boolean {
                // The raw integer is shown with no unit or formatting.
                mfpsTextView.text = fps.toString()
                return true
            }
        })
        // Runs after attaching, when the parent has assigned layout params.
        adapterNotch()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigGamingRoomAVCodec.unbindFpsParams(this)
    }
}
