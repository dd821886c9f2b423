package com.duowan.kkk.loginui.impl

import android.graphics.Bitmap
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.request.ImageRequest
import com.dornezo.biz.util.image.IImageLoaderStrategy

object LoginConstant {

    /**
     * Built once when the object loads; both placeholder drawables share the oval background,
     * decoding forces ARGB_8888 and the small-image cache is used.
     */
    val OPTIONS_MOBILE_HEADER_ITEM = IImageLoaderStrategy.ImageDisplayConfigBuilder()
        .h(R.drawable.deault_background_oval_shape)
        .g(R.drawable.deault_background_oval_shape)
        .c(ImageDecodeOptions(ImageDecodeOptionsBuilder()
            .setBitmapConfig(Bitmap.Config.ARGB_8888)))
        .b(ImageRequest.CacheChoice.SMALL) //设置图片缓存为小图
        .n(true)
        .a()
}
