package com.torletra.cloudgame.detail.impl.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.torletra.cloudgame.detail.impl.banner.view.FigDetailPagerAdapter
import com.dornezo.YYT.CloudGamePreviewInfo

/**
 * The picture and video previews at the top of the game detail page, one page each.
 */
class FigDetailBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mAdapter = FigDetailPagerAdapter()
    private val mPager = ViewPager(context)

    init {
        mPager.adapter = mAdapter
        addView(mPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * success false (the detail request failed) leaves the banner empty in its error state.
     */
    fun setData(success: Boolean, list: List<CloudGamePreviewInfo>?) {
        mAdapter.setState(if (success) FigBannerState.SUCCESS else FigBannerState.ERROR, false)
        mAdapter.setData(if (success) list else null)
    }

    fun onVisible() {
        mAdapter.notifyVisible()
    }
}
