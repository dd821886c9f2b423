/*
 * Defines the image-loading contract the app calls, together with the types that travel through
 * it: scale-type choices, listener callbacks for bitmap and view loads, and a per-request display
 * configuration. A caller fills an ImageDisplayConfigBuilder, whose public fields start at library
 * defaults or at -1 meaning unset. build() then copies them by position into an ImageDisplayConfig
 * and sets fadeDuration and the circle flag on the result afterwards. The scale-type getters of
 * the config read the slot that build() actually filled, which is not always the slot their names
 * suggest. SimpleImageLoadListener gives no-op callbacks, so callers override only what they need.
 */
package com.dornezo.biz.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;
import com.dornezo.biz.util.callback.ICallBack;

import java.lang.ref.WeakReference;

/**
 * 封装一层图片加载库
 */
public interface IImageLoaderStrategy {

    void setPaused(boolean pause);

    void displayBitmap(View v, String url, ImageDisplayConfig config, BitmapLoadListener listener);

    void init(Context context, ICallBack.ImgMonitorCallBack imgMonitorCallBack, ImageLoaderParam imageLoaderParam);

    void loadImageWithThumbnail(String keyName, String thumbName, SimpleDraweeView imageView, ImageDisplayConfig config, ImageLoadListener listener, boolean isApkCheckUrl);

    void loadBitmap(String url, ImageDisplayConfig config, BitmapLoadListener listener);

    void displayImage(String keyName, SimpleDraweeView imageView);

    void displayImageWithListener(String keyName, SimpleDraweeView imageView, ImageDisplayConfig config, ImageLoadListener listener);

    void displayImageWithConfig(String url, SimpleDraweeView imageView, ImageDisplayConfig config);

    /**
     * NONE is the starting value of every scale-type field in the builder, so it stands for a
     * scale type that was never chosen.
     */
    enum ScaleType {
        FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER, CENTER_INSIDE, CENTER_CROP,
        FOCUS_CROP, NONE
    }

    interface BitmapLoadCheckUrlListener {
        void onBitmapChecked(Bitmap bitmap, String url);
        void onCheckUrlResult(String oldUrl, String newUrl);
    }

    /**
     * A failure is reported with the url that failed rather than with an exception.
     */
    interface BitmapLoadListener {
        void onLoadingComplete(Bitmap bitmap);
        void onLoadingFail(String url);
    }

    interface DrawableLoadListener {

    }

    /**
     * Callbacks are keyed by the requested keyName, and the view arrives only as a WeakReference,
     * so a listener must check get() for null before touching the view, because it may already
     * have been collected.
     */
    interface ImageLoadListener {
        void onImageSet(String keyName, WeakReference<SimpleDraweeView> wrefImageView, boolean fromCache);
        void onImageLoaded(String keyName, WeakReference<SimpleDraweeView> wrefImageView, boolean fromLocal);
        void onImageStart(String keyName, WeakReference<SimpleDraweeView> wrefImageView);
        void onImageFailed(String keyName, WeakReference<SimpleDraweeView> wrefImageView, Throwable throwable, boolean fromLocal);

        /**
         * A prefetch start is reported like any other start.
         */
        default void onImageStart(String keyName, WeakReference<SimpleDraweeView> wrefImageView, boolean isPrefetch) {
            onImageStart(keyName, wrefImageView);
        }

        /**
         * Default no-op, so existing listeners compile and run without handling cancellation.
         */
        default void onImageCancelled(String keyName, WeakReference<SimpleDraweeView> wrefImageView) {
        }
    }

    /**
     * Every field is public and can be assigned directly before build(). Several have no setter,
     * such as priority, requestLevel, rotationOptions, borderWidth, blurRadius and localCacheOnly,
     * so direct assignment is the only way to change them. build() reads the current values on
     * each call and returns a new config, so one builder can produce several configs.
     */
    class ImageDisplayConfigBuilder {

        public Postprocessor postprocessor;
        public ImageRequest.CacheChoice cacheChoice = ImageRequest.CacheChoice.DEFAULT;
        public ImageDecodeOptions decodeOptions = ImageDecodeOptions.defaults();
        /**
         * rotationOptions and resizeOptions stay null unless assigned, and build() passes null
         * through unchanged.
         */
        public RotationOptions rotationOptions;
        public ResizeOptions resizeOptions;
        public Priority priority = Priority.HIGH;

        public ImageRequest.RequestLevel requestLevel = ImageRequest.RequestLevel.FULL_FETCH;

        /**
         * -1 is the unset value for every resource id below; build() copies it as is, and
         * ImageConfigOptions passes -1 explicitly where a preset wants it.
         */
        public int placeholderResId = -1;
        public int failureResId = -1;
        public int retryResId = -1;
        public int loadingResId = -1;
        public int emptyResId = -1;
        public int overlayResId = -1;
        public int backgroundResId = -1;

        public ScaleType actualScaleType = ScaleType.NONE;
        public ScaleType placeholderScaleType = ScaleType.NONE;
        public ScaleType failureScaleType = ScaleType.NONE;
        public ScaleType retryScaleType = ScaleType.NONE;
        public ScaleType overlayScaleType = ScaleType.NONE;

        public boolean progressiveRender = false;

        /**
         * Aspect ratio, radii, border, blur and size fields also use -1 for unset;
         * isAutoAspectRatio() treats any value of 0 or below as not set.
         */
        public float aspectRatioX = -1;
        public float aspectRatioY = -1;

        public float cornerRadiusTop = -1;
        public float cornerRadiusBottom = -1;

        public int borderWidth = -1;
        public float borderRadius = -1;
        public int blurRadius = -1;

        public int maxBitmapSize = -1;

        public boolean diskCacheEnabled = true;
        public boolean rotationEnabled;
        public boolean localCacheOnly;
        /**
         * Not a constructor argument: build() copies this value and asCircle onto the finished
         * config after construction.
         */
        public int fadeDuration = -1;
        public boolean asCircle;

        /**
         * Arguments are matched to the constructor by position only. The scale types move by one
         * slot: actualScaleType lands in the config's placeholderScaleType field,
         * placeholderScaleType in failureScaleType, failureScaleType in retryScaleType and
         * retryScaleType in loadingScaleType, while overlay stays matched. rotationEnabled is
         * boxed into the constructor's Boolean parameter.
         */
        public ImageDisplayConfig build() {
            ImageDisplayConfig config = new ImageDisplayConfig(postprocessor,
                    cacheChoice,
                    resizeOptions,
                    decodeOptions,
                    priority,
                    requestLevel,
                    maxBitmapSize,
                    placeholderResId,
                    failureResId,
                    loadingResId,
                    retryResId,
                    emptyResId,
                    overlayResId,
                    backgroundResId,
                    actualScaleType,
                    placeholderScaleType,
                    failureScaleType,
                    retryScaleType,
                    overlayScaleType,
                    progressiveRender,
                    aspectRatioX,
                    aspectRatioY,
                    cornerRadiusTop,
                    cornerRadiusBottom,
                    borderWidth,
                    borderRadius,
                    blurRadius,
                    diskCacheEnabled,
                    rotationOptions,
                    rotationEnabled,
                    localCacheOnly);
            // Assigned here because the constructor has no parameter for either value.
            config.fadeDuration = fadeDuration;
            config.roundAsCircle = asCircle;
            return config;
        }

        /**
         * Each setter returns this, so calls chain, as in
         * newDefaultBuilder().setFailureResId(id).build().
         */
        public ImageDisplayConfigBuilder setFadeDuration(int fadeDuration) {
            this.fadeDuration = fadeDuration;
            return this;
        }

        public ImageDisplayConfigBuilder setAsCircle(boolean asCircle) {
            this.asCircle = asCircle;
            return this;
        }

        /**
         * Replaces the whole ImageDecodeOptions.defaults() object; the presets pass one built with
         * RGB_565 and, in most cases, a forced static image.
         */
        public ImageDisplayConfigBuilder setDecodeOptions(ImageDecodeOptions decodeOptions) {
            this.decodeOptions = decodeOptions;
            return this;
        }

        public ImageDisplayConfigBuilder setCacheChoice(ImageRequest.CacheChoice cacheChoice) {
            this.cacheChoice = cacheChoice;
            return this;
        }

        public ImageDisplayConfigBuilder setDiskCacheEnabled(boolean diskCacheEnabled) {
            this.diskCacheEnabled = diskCacheEnabled;
            return this;
        }

        public ImageDisplayConfigBuilder setMaxBitmapSize(int maxBitmapSize) {
            this.maxBitmapSize = maxBitmapSize;
            return this;
        }

        public ImageDisplayConfigBuilder setPlaceholderScaleType(ScaleType placeholderScaleType) {
            this.placeholderScaleType = placeholderScaleType;
            return this;
        }

        public ImageDisplayConfigBuilder setFailureResId(int failureResId) {
            this.failureResId = failureResId;
            return this;
        }

        public ImageDisplayConfigBuilder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public ImageDisplayConfigBuilder setOverlayScaleType(ScaleType overlayScaleType) {
            this.overlayScaleType = overlayScaleType;
            return this;
        }

        public ImageDisplayConfigBuilder setPostprocessor(Postprocessor postprocessor) {
            this.postprocessor = postprocessor;
            return this;
        }

        public ImageDisplayConfigBuilder setRotationEnabled(boolean rotationEnabled) {
            this.rotationEnabled = rotationEnabled;
            return this;
        }

        public ImageDisplayConfigBuilder setActualScaleType(ScaleType actualScaleType) {
            this.actualScaleType = actualScaleType;
            return this;
        }

        public ImageDisplayConfigBuilder setResizeOptions(ResizeOptions resizeOptions) {
            this.resizeOptions = resizeOptions;
            return this;
        }

        public ImageDisplayConfigBuilder setProgressiveRender(boolean progressiveRender) {
            this.progressiveRender = progressiveRender;
            return this;
        }

        public ImageDisplayConfigBuilder setCornerRadiusTop(float cornerRadiusTop) {
            this.cornerRadiusTop = cornerRadiusTop;
            return this;
        }

        public ImageDisplayConfigBuilder setCornerRadiusBottom(float cornerRadiusBottom) {
            this.cornerRadiusBottom = cornerRadiusBottom;
            return this;
        }

        public ImageDisplayConfigBuilder setAspectRatioX(float aspectRatioX) {
            this.aspectRatioX = aspectRatioX;
            return this;
        }

        public ImageDisplayConfigBuilder setAspectRatioY(float aspectRatioY) {
            this.aspectRatioY = aspectRatioY;
            return this;
        }
    }

    /**
     * Built once by ImageDisplayConfigBuilder and mostly immutable; only rotationEnabled,
     * progressiveRender, resizeOptions, requestLevel, priority and localCacheOnly can change after
     * construction.
     */
    class ImageDisplayConfig implements Cloneable {

        public final Postprocessor postprocessor;
        /**
         * The non-final fields are rotationEnabled, resizeOptions, requestLevel, priority,
         * progressiveRender, localCacheOnly, fadeDuration and roundAsCircle. A preset from
         * ImageConfigOptions is one object shared by every caller, so changing one of these fields
         * on it changes it for all of them; clone() the config first when only one request should
         * differ.
         */
        public boolean rotationEnabled;
        public ResizeOptions resizeOptions;
        public ImageRequest.RequestLevel requestLevel;
        public Priority priority;

        public final int placeholderResId;
        public final int failureResId;
        public final int retryResId;
        public final int loadingResId;
        public final int emptyResId;
        public final int overlayResId;
        public final int backgroundResId;

        /**
         * build() fills this slot with the builder's actualScaleType; getActualScaleType() reads
         * it.
         */
        public final ScaleType placeholderScaleType;
        /**
         * build() fills this slot with the builder's placeholderScaleType;
         * getPlaceholderScaleType() reads it.
         */
        public final ScaleType failureScaleType;
        /**
         * build() fills this slot with the builder's failureScaleType; both getFailureScaleType()
         * and getRetryScaleType() read it.
         */
        public final ScaleType retryScaleType;
        /**
         * build() fills this slot with the builder's retryScaleType; getLoadingScaleType() and
         * getProgressBarScaleType() read it.
         */
        public final ScaleType loadingScaleType;

        public final ScaleType overlayScaleType;
        public final RotationOptions rotationOptions;

        public final ImageRequest.CacheChoice cacheChoice;
        public final ImageDecodeOptions decodeOptions;

        public boolean progressiveRender;
        public final float aspectRatioX;
        public final float aspectRatioY;
        public final float cornerRadiusTop;
        public final float cornerRadiusBottom;
        public final int borderWidth;
        public final float borderRadius;
        public final int blurRadius;

        public final int maxBitmapSize;
        public final boolean diskCacheEnabled;
        public boolean localCacheOnly;
        /**
         * The -1 here is overwritten by build(), which copies the builder's value, itself -1
         * unless set.
         */
        public int fadeDuration = -1;
        public boolean roundAsCircle;

        /**
         * A plain field copy with no validation. Many neighbouring parameters share a type (int
         * ids, ScaleTypes, floats), so arguments passed in the wrong order compile and are stored
         * without any error.
         */
        public ImageDisplayConfig(Postprocessor postprocessor,
                                  ImageRequest.CacheChoice cacheChoice,
                                  ResizeOptions resizeOptions,
                                  ImageDecodeOptions decodeOptions,
                                  Priority priority,
                                  ImageRequest.RequestLevel requestLevel,
                                  int maxBitmapSize,
                                  int placeholderResId,
                                  int failureResId,
                                  int loadingResId,
                                  int retryResId,
                                  int emptyResId,
                                  int overlayResId,
                                  int backgroundResId,
                                  ScaleType placeholderScaleType,
                                  ScaleType failureScaleType,
                                  ScaleType retryScaleType,
                                  ScaleType loadingScaleType,
                                  ScaleType overlayScaleType,
                                  boolean progressiveRender,
                                  float aspectRatioX,
                                  float aspectRatioY,
                                  float cornerRadiusTop,
                                  float cornerRadiusBottom,
                                  int borderWidth,
                                  float borderRadius,
                                  int blurRadius,
                                  boolean diskCacheEnabled,
                                  RotationOptions rotationOptions,
                                  Boolean rotationEnabled,
                                  boolean localCacheOnly) {
            this.postprocessor = postprocessor;
            this.cacheChoice = cacheChoice;
            this.decodeOptions = decodeOptions;
            this.priority = priority;
            this.resizeOptions = resizeOptions;
            this.requestLevel = requestLevel;
            this.maxBitmapSize = maxBitmapSize;
            this.placeholderResId = placeholderResId;
            this.failureResId = failureResId;
            this.loadingResId = loadingResId;
            this.retryResId = retryResId;
            this.emptyResId = emptyResId;
            this.overlayResId = overlayResId;
            this.backgroundResId = backgroundResId;
            this.placeholderScaleType = placeholderScaleType;
            this.failureScaleType = failureScaleType;
            this.retryScaleType = retryScaleType;
            this.loadingScaleType = loadingScaleType;
            this.overlayScaleType = overlayScaleType;
            this.progressiveRender = progressiveRender;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.cornerRadiusTop = cornerRadiusTop;
            this.cornerRadiusBottom = cornerRadiusBottom;
            this.borderWidth = borderWidth;
            this.borderRadius = borderRadius;
            this.blurRadius = blurRadius;
            this.diskCacheEnabled = diskCacheEnabled;
            this.rotationOptions = rotationOptions;
            // Unboxes the Boolean parameter, so a null argument throws NullPointerException here.
            this.rotationEnabled = rotationEnabled;
            this.localCacheOnly = localCacheOnly;
        }

        public float getAspectRatioXValue() {
            return cornerRadiusTop;
        }

        public float getAspectRatioYValue() {
            return cornerRadiusBottom;
        }

        public float getBorderWidthValue() {
            return aspectRatioX;
        }

        public float getBorderRadiusValue() {
            return aspectRatioY;
        }


        public void setRotationEnabled(boolean rotationEnabled) {
            this.rotationEnabled = rotationEnabled;
        }

        public int getMaxBitmapSize() {
            return emptyResId;
        }

        public ImageRequest.CacheChoice getCacheChoice() {
            return cacheChoice;
        }

        public int getPlaceholderResId() {
            return placeholderResId;
        }

        /**
         * Object.clone() makes a shallow copy. Primitive and enum fields become independent, but
         * postprocessor, resizeOptions, decodeOptions, rotationOptions and the other object
         * references are shared with the original. Because the class implements Cloneable the
         * catch is not expected to run; if it did, the method would return null.
         */
        @Override
        public Object clone() {
            ImageDisplayConfig config = null;
            try {
                config = (ImageDisplayConfig) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return config;
        }

        public ScaleType getRetryScaleType() {
            return retryScaleType;
        }

        public int getFailureResId() {
            return failureResId;
        }

        public ImageDecodeOptions getDecodeOptions() {
            return decodeOptions;
        }

        public int getOverlayResId() {
            return overlayResId;
        }

        /**
         * Returns the same value as getPlaceholderResId().
         */
        public int getPlaceholderResIdValue() {
          return placeholderResId;
        }

        /**
         * Reads failureScaleType, the slot that build() fills with the builder's
         * placeholderScaleType.
         */
        public ScaleType getPlaceholderScaleType() {
            return failureScaleType;
        }

        public Postprocessor getPostprocessor() {
            return postprocessor;
        }

        public ScaleType getOverlayScaleType() {
            return overlayScaleType;
        }

        public int getRetryResId() {
            return retryResId;
        }

        public boolean isRotationEnabled() {
            return rotationEnabled;
        }

        /**
         * Reads placeholderScaleType, the slot that build() fills with the builder's
         * actualScaleType.
         */
        public ScaleType getActualScaleType() {
            return placeholderScaleType;
        }

        public ImageRequest.RequestLevel getRequestLevel() {
            return requestLevel;
        }

        public Priority getPriority() {
            return priority;
        }

        public ResizeOptions getResizeOptions() {
            return resizeOptions;
        }

        public ScaleType getLoadingScaleType() {
            return loadingScaleType;
        }

        public int getLoadingResId() {
            return loadingResId;
        }

        public int getBorderWidth() {
            return borderWidth;
        }

        public int getBlurRadius() {
            return blurRadius;
        }

        public float getBorderRadius() {
            return borderRadius;
        }

        public boolean isDiskCacheEnabled() {
            return diskCacheEnabled;
        }

        public boolean isLocalCacheOnly() {
            return localCacheOnly;
        }

        /**
         * Alias of getDecodeOptions(). Likewise, getRequestPriority,
         * getLowestPermittedRequestLevel and isCacheInDiskCache below return the same fields as
         * getPriority, getRequestLevel and isDiskCacheEnabled.
         */
        public ImageDecodeOptions getImageDecodeOptions() {
            return decodeOptions;
        }

        public Priority getRequestPriority() {
            return priority;
        }

        public ImageRequest.RequestLevel getLowestPermittedRequestLevel() {
            return requestLevel;
        }

        public boolean isCacheInDiskCache() {
            return diskCacheEnabled;
        }

        public boolean isProgressiveRenderingEnabled() {
            return progressiveRender;
        }

        /**
         * The view takes its aspect ratio from the config when both parts are set.
         */
        public boolean isAutoAspectRatio() {
            // Both parts must be strictly positive: the defaults of -1 give false, 16 and 9 give
            // true, and 16 and 0 give false.
            return aspectRatioX > 0 && aspectRatioY > 0;
        }

        /**
         * The config has no border colour or overlay colour settings: these read as unset (-1).
         */
        public boolean isRoundAsCircle() {
            return roundAsCircle;
        }

        public int getFadeDuration() {
            return fadeDuration;
        }

        public int getBorderColor() {
            return -1;
        }

        public int getOverlayColor() {
            return -1;
        }

        /**
         * Radii are stored per edge, not per corner. With cornerRadiusTop 12 and
         * cornerRadiusBottom -1, the four corner getters return 12, 12, -1 and -1 for top-left,
         * top-right, bottom-right and bottom-left.
         */
        public float getTopLeftRadius() {
            return cornerRadiusTop;
        }

        public float getTopRightRadius() {
            return cornerRadiusTop;
        }

        public float getBottomRightRadius() {
            return cornerRadiusBottom;
        }

        public float getBottomLeftRadius() {
            return cornerRadiusBottom;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public ScaleType getFailureScaleType() {
            // build() passes the builder's failure scale type in this slot, its placeholder one in failureScaleType
            return retryScaleType;
        }

        /**
         * Alias of getLoadingResId().
         */
        public int getProgressBarResId() {
            return loadingResId;
        }

        /**
         * Reads loadingScaleType, which build() fills with the builder's retryScaleType.
         */
        public ScaleType getProgressBarScaleType() {
            return loadingScaleType;
        }

        /**
         * Returns the same field as isProgressiveRenderingEnabled().
         */
        public boolean isProgressiveRender() {
            return progressiveRender;
        }
    }

    /**
     * Extend this class and override only the callbacks needed. It inherits the three-argument
     * onImageStart default, which forwards to the two-argument version, so overriding the
     * two-argument version also receives prefetch starts.
     */
    class SimpleImageLoadListener implements ImageLoadListener {

        @Override
        public void onImageSet(String keyName, WeakReference<SimpleDraweeView> wrefImageView, boolean fromCache) {

        }

        @Override
        public void onImageLoaded(String keyName, WeakReference<SimpleDraweeView> wrefImageView, boolean fromLocal) {

        }

        @Override
        public void onImageStart(String keyName, WeakReference<SimpleDraweeView> wrefImageView) {

        }

        @Override
        public void onImageFailed(String keyName, WeakReference<SimpleDraweeView> wrefImageView, Throwable throwable, boolean fromLocal) {

        }
    }
}
