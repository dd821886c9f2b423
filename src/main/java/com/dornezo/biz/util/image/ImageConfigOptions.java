/*
 * Holds shared display presets that callers pass to the image loader instead of building a config
 * for each request. Most presets start from newDefaultBuilder(), which decodes to RGB_565 as a
 * static image, uses the background shape as placeholder and failure image, and enables rotation.
 * The rest start from a plain builder and keep its defaults: default decode options, -1 ids and
 * rotation off. Each preset is built once during class initialisation, in declaration order, and
 * the same object is handed to every caller, so changing one of its non-final fields affects every
 * user.
 */
package com.dornezo.biz.util.image;

import android.graphics.Bitmap;

import com.torletra.applibrary.DSBaseApp;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.dornezo.mtp.utils.DensityUtil;
import com.dornezo.zero.util.R;

public final class ImageConfigOptions {

    public static final int defaultBackgroundShapeRes = R.drawable.deault_background_shape;
    public static final int defaultOvalShapeRes = R.drawable.deault_background_oval_shape;
    /**
     * The default placeholder is the oval shape, not the plain background shape used by
     * newDefaultBuilder().
     */
    public static final int defaultPlaceholderRes = defaultOvalShapeRes;
    public static final int immerseVideoBackgroundRes = R.drawable.bg_immerse_video;
    public static final int placeholderRes = R.drawable.bg_place_holder;
    public static final int topCornerPlaceholderRes = R.drawable.bg_top_corner_place_holder;


    /**
     * These configs are built during class initialisation, and several read DSBaseApp.application
     * for dip2px, so the application context must be set before this class is first used.
     */
    public static final ImageLoader.ImageDisplayConfig defaultConfig = newDefaultBuilder().build();

    /**
     * Sets aspectRatioX and aspectRatioY to the pixel value of 8dp and leaves both corner radii at
     * -1; when that pixel value is positive, isAutoAspectRatio() returns true for this config.
     */
    public static final ImageLoader.ImageDisplayConfig cornerConfig =
        newDefaultBuilder().setAspectRatioX( DensityUtil.dip2px(DSBaseApp.application, 8.0F))
                           .setAspectRatioY( DensityUtil.dip2px(DSBaseApp.application, 8.0F))
                           .setPlaceholderResId(topCornerPlaceholderRes)
                           .build();

    /**
     * Sets both aspect parts and both corner radii to the 4dp pixel value, so all four corner
     * getters return that one value.
     */
    public static final ImageLoader.ImageDisplayConfig roundShapeConfig =
            newDefaultBuilder().setAspectRatioX( DensityUtil.dip2px(DSBaseApp.application, 4.0F))
                    .setAspectRatioY( DensityUtil.dip2px(DSBaseApp.application, 4.0F))
                    .setCornerRadiusTop( DensityUtil.dip2px(DSBaseApp.application, 4.0F))
                    .setCornerRadiusBottom( DensityUtil.dip2px(DSBaseApp.application, 4.0F))
                    .setPlaceholderResId(R.drawable.deault_background_round_shape)
            .build();

    /**
     * Starts from a plain builder, so the decode options stay at ImageDecodeOptions.defaults() and
     * rotation stays off. The video background drawable serves as both placeholder and failure
     * image.
     */
    public static final ImageLoader.ImageDisplayConfig videoBackgroundConfig = new ImageLoader.ImageDisplayConfigBuilder()
                    .setPlaceholderResId(immerseVideoBackgroundRes)
                    .setFailureResId(immerseVideoBackgroundRes).build();


    /**
     * Turns the disk cache off and sets only cornerRadiusBottom and aspectRatioX to the 8dp value.
     * aspectRatioY stays at -1, so isAutoAspectRatio() is false, and both top corners return -1.
     */
    public static final ImageLoader.ImageDisplayConfig roundCornerConfig =
            newDefaultBuilder().setDiskCacheEnabled(false)
                    .setCornerRadiusBottom( DensityUtil.dip2px(DSBaseApp.application, 8.0F))
                    .setAspectRatioX( DensityUtil.dip2px(DSBaseApp.application, 8.0F)).build();

    /**
     * Differs from defaultConfig only in that isDiskCacheEnabled() returns false.
     */
    public static final ImageLoader.ImageDisplayConfig noCacheConfig = newDefaultBuilder().setDiskCacheEnabled(false).build();

    /**
     * the bitmap decode with rgb565,so the size of bitmap can be more smaller than rgb888
     * (range of the color could be '65536').but it will lost some color value.
     */
    public static final ImageLoader.ImageDisplayConfig rgbDecodeConfig =
                                                                new ImageLoader.ImageDisplayConfigBuilder()
                                                                .setPlaceholderResId(defaultPlaceholderRes)
                                                                .setFailureResId(defaultPlaceholderRes)
                                                                .setDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).setForceStaticImage(true).build())
                                                                .setMaxBitmapSize(300)
                                                                .setProgressiveRender(true)
                                                                .build();

    /**
     * 不需要显示动画图的，解码为静态图，减少内存占用
     */
    public static final ImageLoader.ImageDisplayConfig staticImageConfig =
            new ImageLoader.ImageDisplayConfigBuilder()
                    .setPlaceholderResId(defaultBackgroundShapeRes)
                    .setFailureResId(defaultBackgroundShapeRes)
                    .setDecodeOptions(ImageDecodeOptions.newBuilder()
                            .setBitmapConfig(Bitmap.Config.RGB_565)
                            .setForceStaticImage(true)
                            .build())
                    .setMaxBitmapSize(300)
                    .build();

    /**
     * Sets only the RGB_565 bitmap config: the static image is not forced, and the placeholder,
     * failure id and actual scale type stay unset (-1 and NONE).
     */
    public static final ImageLoader.ImageDisplayConfig centerCropConfig =
            new ImageLoader.ImageDisplayConfigBuilder()
                    .setDecodeOptions(ImageDecodeOptions.newBuilder()
                            .setBitmapConfig(Bitmap.Config.RGB_565)
                            .build()
                    ).build();

    /**
     * Passes -1, the builder's unset value, explicitly, so this preset carries neither a
     * placeholder id nor a failure id.
     */
    public static final ImageLoader.ImageDisplayConfig fitCenterConfig =
            new ImageLoader.ImageDisplayConfigBuilder()
                    .setDecodeOptions(ImageDecodeOptions.newBuilder()
                            .setBitmapConfig(Bitmap.Config.RGB_565)
                            .setForceStaticImage(true)
                            .build())
                    .setPlaceholderResId(-1)
                    .setFailureResId(-1)
                    .setActualScaleType(ImageLoader.ScaleType.FIT_CENTER)
                    .setMaxBitmapSize(300)
                    .build();

    /**
     * Holds the same settings as fitCenterConfig in a separate object, so a change to one does not
     * reach the other.
     */
    public static final ImageLoader.ImageDisplayConfig fitCenterSizedConfig =
            new ImageLoader.ImageDisplayConfigBuilder()
                    .setDecodeOptions(ImageDecodeOptions.newBuilder()
                            .setBitmapConfig(Bitmap.Config.RGB_565)
                            .setForceStaticImage(true)
                            .build())
                    .setPlaceholderResId(-1)
                    .setFailureResId(-1)
                    .setActualScaleType(ImageLoader.ScaleType.FIT_CENTER)
                    .setMaxBitmapSize(300)
                    .build();


    /**
     * The failure id stays at -1, while the placeholder uses the background shape.
     */
    public static final ImageLoader.ImageDisplayConfig centerInsideConfig =
            new ImageLoader.ImageDisplayConfigBuilder()
                    .setDecodeOptions(ImageDecodeOptions.newBuilder()
                            .setBitmapConfig(Bitmap.Config.RGB_565)
                                .setForceStaticImage(true)
                            .build())
                    .setActualScaleType(ImageLoader.ScaleType.CENTER_INSIDE)
                    .setPlaceholderResId(defaultBackgroundShapeRes)
                    .build();

    /**
     * Returns a new builder and new decode options on each call, so a caller can add settings
     * without affecting other presets built from it.
     */
    public static ImageLoader.ImageDisplayConfigBuilder newDefaultBuilder() {
        return new ImageLoader.ImageDisplayConfigBuilder()
                .setDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).setForceStaticImage(true).build())
                .setPlaceholderResId(defaultBackgroundShapeRes)
                .setFailureResId(defaultBackgroundShapeRes)
                .setRotationEnabled(true)
                ;
    }
}
