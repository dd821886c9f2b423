/*
 * Holds one shared image display configuration for mobile header items. It uses an oval drawable
 * for both placeholder and failure, decodes bitmaps as ARGB_8888, stores them in the small-image
 * cache and renders progressively.
 */
package com.duowan.kkk.loginui.impl

import android.graphics.Bitmap
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.dornezo.biz.util.image.IImageLoaderStrategy

object LoginConstant {

    /**
     * Built once, when the object is first accessed, so every caller shares this same config
     * instance.
     */
    val OPTIONS_MOBILE_HEADER_ITEM = IImageLoaderStrategy.ImageDisplayConfigBuilder()
        .setPlaceholderResId(R.drawable.deault_background_oval_shape)
        .setFailureResId(R.drawable.deault_background_oval_shape)
        .setDecodeOptions(ImageDecodeOptions.newBuilder()
            .setBitmapConfig(Bitmap.Config.ARGB_8888).build())
        .setCacheChoice(ImageRequest.CacheChoice.SMALL) //设置图片缓存为小图
        .setProgressiveRender(true)
        .build()
}
