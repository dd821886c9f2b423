/*
 * Shows a swipeable full-screen preview of the image URLs passed in the fragment arguments, with a
 * dots indicator and a download button. onViewCreated reads the arguments, finishes the activity
 * when there are no URLs, and otherwise builds an ImageAdapter and wires it to the ViewPager, the
 * dots and the button. The adapter inflates a Fresco-animated page for GIFs or a bitmap page for
 * other images, and records each attached page in itemList by position. The page-change listener
 * reads itemList to restart the GIF animation on the selected page, and onDestroyView empties it.
 * The binding must exist from onCreateView before onViewCreated runs, and mImageAdapter must be
 * assigned before setDownloadButtonVisibility is called.
 */
package com.guoxiaoxing.phoenix.picker.ui.preview

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.torletra.applibrary.DSArkValue
import com.duowan.ark.util.KLog
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.guoxiaoxing.phoenix.R
import com.guoxiaoxing.phoenix.databinding.FragmentImagePreviewBinding
import com.guoxiaoxing.phoenix.picker.util.Constant
import com.guoxiaoxing.phoenix.picker.util.UrlCompat
import com.raldavex.collections.MapEx
import com.dornezo.biz.util.image.IImageLoaderStrategy
import com.dornezo.biz.util.image.ImageLoader

class ImagePreviewFragment : BasePreviewFragment() {
    companion object {
        const val TAG = "ImagePreviewFragment"
    }

    /**
     * Assigned only after the URL list proves non-empty, so it stays uninitialized when
     * onViewCreated returns early.
     */
    private lateinit var mImageAdapter: ImageAdapter
    private lateinit var binding : FragmentImagePreviewBinding

    // The pictures the host hands on under "image_url", as the callers of the preview route do.
    private val imageUrls: List<String>?
        get() = arguments?.getStringArrayList("image_url")

    override val contentViewId: Int get() {
        return R.layout.fragment_image_preview
    }

    /**
     * The base class inflates contentViewId only when the inflater is null; otherwise the view
     * binding supplies the root.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (null == inflater) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        binding = FragmentImagePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If onViewCreated returned early, reading mImageAdapter throws, and this catch logs that
        // instead of crashing.
        try {
            mImageAdapter.itemList.clear()
        } catch (e: Exception) {
            KLog.error(TAG, "ImagePreviewFragment onDestroyView error")
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults when an argument is absent: start at page 0, show the download button, and keep
        // GIF preview off.
        val currentPosition = arguments!!.getInt("current_position", 0)
        val showDownload = arguments!!.getBoolean("show_download", true)
        val previewGifEnable = arguments!!.getBoolean("preview_gif_enable", false)
        val urls = imageUrls
        if (urls == null || urls.isEmpty()) {
            KLog.error(TAG, "get image urls return null")
            activity?.finish()
            return
        }
        mImageAdapter = ImageAdapter(urls, previewGifEnable)
        // A tap anywhere on a page closes the whole preview.
        mImageAdapter.mOnItemClickListener = object : ImageAdapter.OnItemClickListener {
            override fun onItemClick(view: View, pos: Int) {
                activity?.finish()
            }
        }
        val pager = binding.pager
        pager.adapter = mImageAdapter
        pager.currentItem = currentPosition
        // The listener is added after currentItem is set, so it does not see the initial
        // selection; the explicit calls after it cover that first page.
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                binding.dotsView.dotSelect(position)
                // setDownloadButtonVisibility returns whether the page is a GIF. Only a GIF page
                // that is still attached has its drawee animation restarted; for example,
                // selecting page 2 with a ".gif" URL hides the button and starts that page's
                // animatable.
                if (setDownloadButtonVisibility(position, showDownload) && mImageAdapter.itemList.containsKey(position)) {
                    val obj = mImageAdapter.itemList[position]
                    if (obj is View) {
                        val photoView = obj.findViewById<View>(R.id.photo_view) as ImageView
                        if (photoView is SimpleDraweeView) {
                            (photoView.getController()?.animatable ?: null)?.start()
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }


        })
        setDownloadButtonVisibility(currentPosition, showDownload)
        binding.downloadButton.setOnClickListener {
            // The URL is taken from the page shown at click time, and null is returned for an
            // out-of-range index.
            val url = mImageAdapter.getImageUrl(pager.currentItem)
            if (null != url) {
                DownloadImageTask(url).execute()
            }
        }
        initDots(urls.size, currentPosition)
    }


    /**
     * With a single image the dots are hidden, so size 1 gives GONE.
     */
    private fun initDots(size: Int, selectPos: Int) {
        binding.dotsView.setCount(size)
        binding.dotsView.dotSelect(selectPos)
        binding.dotsView.visibility = if (1 == size) View.GONE else View.VISIBLE
    }

    /**
     * The button shows only when downloads are allowed and the page is not a GIF. With GIF preview
     * disabled, isGif is always false, so the button follows showDownload alone.
     */
    private fun setDownloadButtonVisibility(position: Int, showDownload: Boolean): Boolean {
        val isGif = mImageAdapter.isGif(position)
        binding.downloadButton.visibility = if (showDownload && !isGif) View.VISIBLE else View.GONE
        return isGif
    }

    class ImageAdapter(private val mImageList: List<String>,
                       private val mPreviewGifEnable: Boolean) : PagerAdapter() {
        /**
         * Bitmaps are requested resized to the screen width and height.
         */
        private val displayConfig: IImageLoaderStrategy.ImageDisplayConfig = Constant.COMMON_DISPLAY_CONFIG_BUILDER.setResizeOptions(ResizeOptions(DSArkValue.screenWidth, DSArkValue.screenHeight)).build()
        var mOnItemClickListener: OnItemClickListener? = null
        /**
         * Maps each position to the page view currently attached to the pager. instantiateItem
         * fills it and destroyItem removes entries.
         */
        var itemList = HashMap<Int, Any>(mImageList.size)

        override fun getCount(): Int {
            return mImageList.size
        }

        /**
         * instantiateItem returns the page view itself as the key object, so identity is the right
         * test.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * The click listener is cleared before the view is removed, and the position's entry is
         * then dropped from itemList.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                `object`.setOnClickListener(null)
                container.removeView(`object`)
            }
            MapEx.remove(itemList, position)
        }

        fun getImageUrl(pos: Int): String? {
            return if (pos < 0 || pos >= mImageList.size) null else mImageList[pos]
        }

        /**
         * Both page layouts are expected to hold photo_view and loading, because loading is used
         * without a null check. The place_holder view is looked up as nullable.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            var holderView: View? = null
            lateinit var photoView: ImageView
            val isGif = isGif(position)
            if (isGif) {
                holderView = LayoutInflater.from(container.context).inflate(R.layout.item_gif_preview, container, false)
                photoView = holderView.findViewById(R.id.photo_view)
            } else {
                holderView = LayoutInflater.from(container.context).inflate(R.layout.item_image_preview, container, false)
                photoView = holderView.findViewById(R.id.photo_view)
            }

            // The root, the photo and the placeholder all report photoView and the same position
            // to the listener.
            holderView.setOnClickListener { mOnItemClickListener?.onItemClick(photoView, position) }
            photoView.setOnClickListener { mOnItemClickListener?.onItemClick(photoView, position) }
            val placeHolderView = holderView.findViewById<View>(R.id.place_holder)
            val loadingProgressBar = holderView.findViewById<View>(R.id.loading)

            placeHolderView?.setOnClickListener { mOnItemClickListener?.onItemClick(photoView, position) }
            // The page is attached before loading starts, so the spinner shows while the image
            // loads.
            container.addView(holderView)
            if (isGif) {
                // GIFs load through a Fresco controller with autoplay. When the final image is
                // set, both the placeholder and the spinner are hidden; on failure, only the
                // spinner is hidden.
                val controller = Fresco.newDraweeControllerBuilder()
                        .setUri(UrlCompat.getFixedUrl(mImageList[position]))
                        .setControllerListener(object : BaseControllerListener<ImageInfo>() {

                            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?,
                                                         anim: Animatable?) {

                                placeHolderView?.visibility = View.GONE
                                loadingProgressBar.visibility = View.GONE

                            }

                            override fun onFailure(id: String?, throwable: Throwable?) {
                                loadingProgressBar.visibility = View.GONE
                            }


                        })
                        .setAutoPlayAnimations(true)
                        .build()
                // The controller and FIT_CENTER scaling are applied only when photo_view is a
                // SimpleDraweeView.
                if (photoView is SimpleDraweeView) {
                    photoView.controller = controller
                    (photoView.hierarchy as GenericDraweeHierarchy).setActualImageScaleType(
                            ScalingUtils.ScaleType.FIT_CENTER)
                }
            } else {
                // Other images load as a bitmap through ImageLoader, and the result is put into
                // the view by hand in the callback.
                ImageLoader.getInstance().displayBitmap(photoView, UrlCompat.getFixedUrl(mImageList[position]), displayConfig,
                        object : IImageLoaderStrategy.BitmapLoadListener {
                            override fun onLoadingComplete(bitmap: Bitmap?) {
                                val imageView = photoView
                                imageView.setImageBitmap(bitmap)
                                placeHolderView.visibility = View.GONE
                                loadingProgressBar.visibility = View.GONE
                            }

                            override fun onLoadingFail(reason: String?) {
                                loadingProgressBar.visibility = View.GONE
                            }
                        })

            }
            // The page is registered here so that onPageSelected can find it by position.
            MapEx.put(itemList, position, holderView)

            return holderView
        }

        /**
         * Needs GIF preview enabled, an in-range position and a raw URL ending exactly in ".gif".
         * The match is case-sensitive and is made before UrlCompat is applied, so "a.GIF" or
         * "a.gif?w=1" counts as a static image.
         */
        fun isGif(position: Int): Boolean {
            return mPreviewGifEnable && null != getImageUrl(position) && getImageUrl(position)!!.endsWith(".gif");
        }

        interface OnItemClickListener {
            fun onItemClick(view: View, pos: Int)
        }

    }
}
