/*
 * Builds shared image display configurations for views: a round one for avatars and a rectangular
 * default, both decoded as RGB_565 with a 300 ms fade. Interface fields are implicitly static and
 * final, so each config is built once, when DisplayOptions initializes, and every caller gets the
 * same object.
 */
package com.dornezo.kkk.floatingvideo.utils;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.zero.util.R;

public interface IViewBind {
    int ovalBackgroundRes = R.drawable.deault_background_oval_shape;
    /**
     * The failure image is the same oval background as the placeholder, so a failed load looks
     * like a load still in progress.
     */
    int ovalFallbackRes = ovalBackgroundRes;

    interface DisplayOptions {

        IImageLoaderStrategy.ImageDisplayConfig ovalOptions = createOvalOptions();

        /**
         * Avatars are shown round, with the oval placeholder.
         */
        IImageLoaderStrategy.ImageDisplayConfig avatarOptions = ovalOptions;

        private static IImageLoaderStrategy.ImageDisplayConfig createOvalOptions() {
            IImageLoaderStrategy.ImageDisplayConfigBuilder builder = new IImageLoaderStrategy.ImageDisplayConfigBuilder();

            builder.setPlaceholderResId(ovalBackgroundRes);
            builder.setFailureResId(ovalFallbackRes);
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory
            // but dropping alpha.
            builder.setDecodeOptions(new ImageDecodeOptions(new ImageDecodeOptionsBuilder<>().setBitmapConfig(Bitmap.Config.RGB_565)));
            builder.setFadeDuration(300);
            builder.setAsCircle(true);

            return builder.build();
        }

        IImageLoaderStrategy.ImageDisplayConfig defaultOptions = createDefaultOptions();

        private static IImageLoaderStrategy.ImageDisplayConfig createDefaultOptions() {
            IImageLoaderStrategy.ImageDisplayConfigBuilder builder = new IImageLoaderStrategy.ImageDisplayConfigBuilder();

            // Uses the rectangular background for both placeholder and failure, and never sets the
            // circle flag.
            builder.setPlaceholderResId(R.drawable.deault_background_shape);
            builder.setFailureResId(R.drawable.deault_background_shape);
            builder.setDecodeOptions(new ImageDecodeOptions(new ImageDecodeOptionsBuilder<>().setBitmapConfig(Bitmap.Config.RGB_565)));
            builder.setFadeDuration(300);

            return builder.build();
        }
    }
}
