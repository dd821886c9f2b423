/*
 * Shows a swipeable, full-screen preview of the image URLs passed in the fragment arguments,
 * starting at a chosen position. onViewCreated reads the arguments, finishes the host activity
 * when there are no URLs, then builds an ImageAdapter and attaches it to the pager. A page
 * listener on the pager updates the "n/total" label and restarts a GIF's animation. The adapter
 * loads GIF pages through a Fresco controller and other images through ImageLoader, and records
 * each live page in itemList, which the page listener reads and onDestroyView clears. Tapping a
 * page or the close button finishes the activity.
 */
package com.torletra.cloudgame.gamedetail

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.torletra.applibrary.DSArkValue
import com.torletra.cloudgame.fragment.FigBaseFragment
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.util.Constant
import com.torletra.cloudgame.util.UrlCompat
import com.duowan.ark.util.KLog
import com.duowan.kkk.ui.widget.AutoAdjustFrameLayout
import com.duowan.kkk.ui.widget.BaseViewPager
import com.duowan.kkk.ui.widget.ViewPager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.raldavex.collections.MapEx
import com.dornezo.biz.util.image.IImageLoaderStrategy
import com.dornezo.biz.util.image.ImageLoader

class FigImagePreviewFragment : FigBaseFragment() {

    companion object {
        const val TAG = "FigImagePreviewFragment"
    }

    private var mIndexTextView: TextView? = null
    private var mPreImageClose: ImageButton? = null
    private var pager: BaseViewPager? = null

    /**
     * Replaced by the argument list, which may be null; the empty check in onViewCreated returns
     * before any later non-null assertion on it can run.
     */
    private var imageUrls: ArrayList<String>? = ArrayList<String>()

    /**
     * currentIndex is zero-based and shown one-based, e.g. total 5 and index 0 give "1/5".
     */
    private fun setImageIndex(total: Int, currentIndex: Int) {
        mIndexTextView?.text = "${currentIndex + 1}/$total"
    }

    fun getContentViewId(): Int{
        return R.layout.fig_game_detail_image_preview_fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getContentViewId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults used when there are no arguments; in that case imageUrls stays empty and the
        // activity is finished below.
        var initCurrIndex = 0
        var previewGifEnable = false
        arguments?.let {
            initCurrIndex = it.getInt("current_position", 0)
            previewGifEnable = it.getBoolean("preview_gif_enable", false)
            imageUrls = it.getStringArrayList("image_url")
        }

        if (imageUrls.isNullOrEmpty()) {
            KLog.error(TAG, "get image urls return null")
            activity?.finish()
            return
        }

        // Assigns the lateinit adapter, and only on the non-empty path, before the pager and
        // onPageSelected use it.
        mImageAdapter = ImageAdapter(imageUrls!!, previewGifEnable).apply {
            mOnItemClickListener = object : ImageAdapter.OnItemClickListener {
                override fun onItemClick(view: View, pos: Int) {
                    activity?.finish()
                }
            }
        }

        mPreImageClose = view.findViewById(R.id.fig_game_detail_image_preview)
        mIndexTextView = view.findViewById(R.id.fig_game_detail_image_preview_index)

        // The listener is added after currentItem is set, so it receives no onPageSelected call
        // for the starting page; the label for that page is set at the end of this method.
        pager = view.findViewById<BaseViewPager?>(R.id.pager)?.apply {
            adapter = mImageAdapter
            currentItem = initCurrIndex
            addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }
                override fun onPageSelected(position: Int) {
                    setImageIndex(imageUrls!!.size, position)
                    val adapter = mImageAdapter
                    // Only pages that isGif accepts use a Fresco controller, so only they can have
                    // an animatable to restart.
                    if(adapter.isGif(position)){
                        // itemList is a map keyed by position, so the lookup is done only when
                        // that position has a cached page view.
                        if (adapter.itemList.containsKey(position)) {
                            val item = adapter.itemList[position]
                            if (item is View) {
                                // photo_view is cast to ImageView; the restart is skipped unless
                                // it is a SimpleDraweeView with a controller.
                                val imageView = item.findViewById<View>(R.id.photo_view) as ImageView
                                if (imageView is SimpleDraweeView) {
                                    val animatable = imageView.controller?.animatable
                                    animatable?.start()
                                }
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        mPreImageClose?.setOnClickListener {
            activity?.finish()
        }

        // Sets the label for the starting page, which the page listener never reported.
        setImageIndex(imageUrls!!.size, initCurrIndex)
    }

    private lateinit var mImageAdapter: ImageAdapter


    override fun onDestroyView() {
        super.onDestroyView()
        // When onViewCreated returned early, mImageAdapter was never assigned, and reading it
        // throws; the catch logs that case instead of crashing.
        try {
            mImageAdapter.itemList.clear()
        } catch (e: Exception) {
            KLog.error(TAG, "ImagePreviewFragment onDestroyView error")
        }

    }


    /**
     * Supplies one page per URL and keeps itemList in step with the pages the pager currently
     * holds.
     */
    class ImageAdapter(
        private val huyaMedias: ArrayList<String>,
        private val previewGifEnable: Boolean?
    ) : PagerAdapter() {
        /**
         * Decodes to at most the screen size; used only for non-GIF pages.
         */
        private val displayConfig: IImageLoaderStrategy.ImageDisplayConfig = Constant.COMMON_DISPLAY_CONFIG_BUILDER
            .setResizeOptions(ResizeOptions(DSArkValue.screenWidth, DSArkValue.screenHeight))
            .build()
        /**
         * Maps position to page view: filled in instantiateItem and removed in destroyItem.
         */
        var itemList     = HashMap<Int, Any>(huyaMedias.size)
        var mOnItemClickListener: OnItemClickListener? = null

        /**
         * Returns null outside the list, e.g. size 3 and pos 3 give null.
         */
        fun getImageUrl(pos: Int): String? {
            return if (pos in 0 until huyaMedias.size) huyaMedias[pos] else null
        }

        /**
         * instantiateItem returns the page view itself as its key, so an identity check matches a
         * page to its key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getCount(): Int {
            return huyaMedias.size
        }

        /**
         * The page is added to the container before loading starts, so its placeholder and
         * progress bar show until a load callback hides them.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View
            val imageView: ImageView
            if(isGif(position)) {
                view = LayoutInflater.from(container.context).inflate(R.layout.fig_item_gif_preview, container, false)
                imageView = view.findViewById(R.id.photo_view)
            } else {
                view = LayoutInflater.from(container.context).inflate(R.layout.fig_item_image_preview, container, false)
                imageView = view.findViewById(R.id.photo_view)
            }
            val placeHolder = view.findViewById<AutoAdjustFrameLayout>(R.id.place_holder)
            val bar = view.findViewById<ProgressBar>(R.id.loading)
            // The root, image and placeholder all report imageView and position, so a tap anywhere
            // on the page reaches mOnItemClickListener.
            view.setOnClickListener {
                mOnItemClickListener?.onItemClick(imageView, position)
            }
            imageView.setOnClickListener {
                mOnItemClickListener?.onItemClick(imageView, position)
            }
            placeHolder.setOnClickListener {
                mOnItemClickListener?.onItemClick(imageView, position)
            }
            container.addView(view)

            if(isGif(position)) {
                val controller1: DraweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(UrlCompat.getFixedUrl(huyaMedias[position]))
                    .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                        // On success both placeholder and bar are hidden; on failure only the bar
                        // is hidden, so the placeholder stays visible.
                        override fun onFinalImageSet(
                            id: String?,
                            imageInfo: ImageInfo?,
                            animatable: Animatable?
                        ) {
                            placeHolder.visibility = View.GONE
                            bar.visibility = View.GONE
                        }

                        override fun onFailure(id: String?, throwable: Throwable?) {
                            bar.visibility = View.GONE
                        }
                    })
                    .setAutoPlayAnimations(true)
                    .build()
                // The controller is attached only to a SimpleDraweeView; with any other view type
                // this page gets no load and keeps its placeholder.
                if (imageView is SimpleDraweeView) {
                    imageView.controller = controller1
                    imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                }
            }  else {
                ImageLoader.getInstance().displayBitmap(
                    imageView,
                    UrlCompat.getFixedUrl(huyaMedias[position]),
                    displayConfig,
                    object : IImageLoaderStrategy.BitmapLoadListener {
                        override fun onLoadingComplete(bitmap: Bitmap?) {
                            // The bitmap from the callback is set on imageView here in addition to
                            // being passed to displayBitmap.
                            imageView.setImageBitmap(bitmap)
                            placeHolder.visibility = View.GONE
                            bar.visibility = View.GONE
                        }

                        override fun onLoadingFail(result: String?) {
                            bar.visibility = View.GONE
                        }
                    })
            }

            // Records the page under its position so onPageSelected can find it.
            MapEx.put(itemList, position, view)
            return view
        }

        /**
         * Only the root view's click listener is cleared before the page is removed and dropped
         * from itemList.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if(`object` is View) {
                `object`.setOnClickListener(null)
                container.removeView(`object`)
            }
            MapEx.remove(itemList, position)
        }

        /**
         * True only when previewGifEnable is exactly true (null counts as false) and the URL ends
         * with ".gif". The match is case-sensitive and exact, so "a.GIF" and "a.gif?x=1" both give
         * false.
         */
        fun isGif(position: Int): Boolean{
            if(previewGifEnable == true){
                val url = getImageUrl(position)
                if(url != null && url.endsWith(".gif")) return true
            }
            return false
        }

        /**
         * The fragment's implementation finishes the activity on any tap.
         */
        interface OnItemClickListener {
            fun onItemClick(view: View, pos: Int)
        }
    }
}
