/*
 * Holds one shared image display setup: images decode as RGB_565, which keeps no alpha and uses
 * two bytes per pixel, animated images show as a still frame, and the same background shape
 * appears while loading and on failure.
 */
package com.torletra.cloudgame.util

import android.graphics.Bitmap
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.dornezo.biz.ui.R
import com.dornezo.biz.util.image.IImageLoaderStrategy

object Constant {

    val COMMON_DISPLAY_CONFIG_BUILDER: IImageLoaderStrategy.ImageDisplayConfigBuilder = IImageLoaderStrategy.ImageDisplayConfigBuilder()
        .setDecodeOptions(
            ImageDecodeOptions(
                ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .setForceStaticImage(true)
            )
        )
        .setPlaceholderResId(R.drawable.deault_background_shape)
        .setFailureResId(R.drawable.deault_background_shape)

}
