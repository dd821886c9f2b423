/*
 * Hosts a banner pager and its indicator, inflated from one layout by every constructor. Each
 * setData call builds a fresh FigResourceBannerAdapter and binds the indicator, so shown-index
 * tracking restarts. currentPosition reads the folded index back from that adapter.
 */
package com.torletra.cloudgame.home.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.widget.game.FigInfiniteLoopViewPager

/**
 * 首页轮播图
 */
class FigResourceBannerView<T> : FrameLayout, LifecycleObserver {
    var mFigPager: FigInfiniteLoopViewPager? = null
    var mFigIndicator: FigResourceBannerIndicatorView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView()
    }

    private fun initView() {
        // Attaches the children directly to this FrameLayout, and the lookups below rely on those
        // ids.
        LayoutInflater.from(context).inflate(R.layout.fig_banner_resource_view, this, true)
        mFigPager = findViewById(R.id.fig_banner_resource_pager)
        mFigIndicator = findViewById(R.id.fig_banner_resource_indicator)
    }

    val currentPosition: Int
        get() {
            // The cast throws if setData has not run yet or the adapter is of another type.
            return (mFigPager?.adapter as FigResourceBannerAdapter<*>).getCurrentPosition()
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setData(datas: ArrayList<T>) {
        mFigPager?.let { pager ->
            pager.adapter = FigResourceBannerAdapter(datas)
            // The indicator is bound after the adapter is set, so it attaches to a pager that
            // already has data.
            mFigIndicator?.setViewPager(pager)
        }
    }
}
