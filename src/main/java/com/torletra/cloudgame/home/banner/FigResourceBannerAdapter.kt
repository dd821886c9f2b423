/*
 * Feeds banner items into a looping pager, loading each banner image with rounded corners and
 * opening its jump URL on tap. Pager positions can run past the data size, so they are folded back
 * with modulo realCount before tracking. Show events come from two places: setPrimaryItem when the
 * page changes, and onVisibleChanged when the banner becomes visible again. mShowedIndex limits
 * each index to one report per adapter instance.
 */
package com.torletra.cloudgame.home.banner

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.umeng.UmengHomeTrack
import com.torletra.cloudgame.home.widget.viewpager.FigAbstractPagerAdapter
import com.torletra.cloudgame.home.widget.viewpager.FigViewPagerHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.biz.util.image.IImageLoaderStrategy
import com.dornezo.biz.util.image.ImageLoader

class FigResourceBannerAdapter<T> constructor(datas: ArrayList<T>) :
    FigAbstractPagerAdapter<T>(datas) {

    /**
     * Holds the data indices already reported by onShow. It is never cleared, so each index
     * reports at most once while this adapter lives.
     */
    private val mShowedIndex = mutableListOf<Int>()
    private val radius: Float = DSBaseApp.application.resources
        .getDimensionPixelSize(R.dimen.dp8).toFloat()

    /**
     * Decodes as RGB_565 and forces a static image to cut bitmap memory. It then rounds all
     * corners by radius (the dp8 dimension in pixels) and center-crops into the view.
     */
    private var IMAGE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
        .setDecodeOptions(
            ImageDecodeOptions(
                ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .setForceStaticImage(true)
            )
        )
        .setCornerRadiusTop(radius)
        .setAspectRatioX(radius)
        .setAspectRatioY(radius)
        .setCornerRadiusBottom(radius)
        .setActualScaleType(IImageLoaderStrategy.ScaleType.CENTER_CROP)
        .build()

    private fun onClick(position: Int, data: CloudGameBannerResourceItem) {
        // Folds the looping position into the data range. With realCount 3, position 7 gives index
        // 1, which is tracked as 2 because reports are 1-based.
        val index = position % realCount
        UmengHomeTrack.banner(
            "click",
            "resource",
            index + 1,
            jumpUrl = data.sJumpUrl ?: "",
        )
    }

    private fun onShow(position: Int) {
        val index = position % realCount
        if (!mShowedIndex.contains(index)) {
            // The index is recorded before the type check, so an item of another type is marked as
            // shown and is never reported.
            mShowedIndex.add(index)
            val data: CloudGameBannerResourceItem =
                getData(position) as? CloudGameBannerResourceItem ?: return
            UmengHomeTrack.bannerShowOnce(
                "resource",
                index + 1,
                jumpUrl = data.sJumpUrl ?: "",
            )
        }
    }

    override fun getType(position: Int): Int {
        return 0
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        type: Int,
        position: Int,
    ): FigViewPagerHolder {
        val itemView: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.fig_banner_resource_item, viewGroup, false)
        return FigBannerResourceHolder(itemView)
    }

    class FigBannerResourceHolder(itemView: View) : FigViewPagerHolder(itemView) {
        var img: SimpleDraweeView? = itemView.findViewById(R.id.fig_banner_resource_img)
    }

    override fun bindHolder(
        holder: FigViewPagerHolder,
        position: Int,
    ) {
        val data = getData(position)
        // Items that are not CloudGameBannerResourceItem get no image and no click listener.
        if (data is CloudGameBannerResourceItem) {
            ImageLoader.getInstance().displayImageWithConfig(
                data.sBannerUrl,
                (holder as FigBannerResourceHolder).img,
                IMAGE_CONFIG
            )
            holder.itemView.setOnClickListener {
                // Navigation uses the application context, and the click is then tracked with the
                // same folded index as show events.
                ARouter.getInstance().build(data.sJumpUrl).navigation(DSBaseApp.application)
                onClick(position, data)
            }
        }
    }

    fun getCurrentPosition(): Int {
        // Requires realCount above zero; otherwise the integer modulo throws ArithmeticException.
        return mCurrentPos % realCount
    }

    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible) {
            if (mCurrentPos >= 0) {
                onShow(mCurrentPos)
            }
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // Read before super runs, so the check below compares against the primary item as it was
        // before this call.
        val mCurrentPrimaryItem = this.mCurrentPrimaryItem
        super.setPrimaryItem(container, position, obj)
        // ViewPager can call this again for the same page, so only a different object counts as a
        // page change. A hidden banner reports nothing.
        if (obj != mCurrentPrimaryItem && mVisible) {
            onShow(position)
        }
    }
}
