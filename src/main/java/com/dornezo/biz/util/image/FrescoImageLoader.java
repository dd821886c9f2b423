/*
 * Loads images through two backends. The Fresco pipeline always drives SimpleDraweeView display,
 * and plain bitmap loads go either to Glide or to Fresco depending on glideSyncLoad. init must run
 * first: it builds the pipeline config, starts Fresco, creates the executor used by Fresco bitmap
 * subscribers and sets glideSyncLoad. Display calls pass through loadImageWithThumbnail, which
 * applies the config to the view's hierarchy, builds image requests and a controller listener, and
 * installs a controller on the main thread. Bitmap loads go through loadBitmapInner (callback
 * based) or decodeBitmap (blocking); only their Fresco paths read or fill the shared LruCache
 * bitmapCache. Listeners are registered with ImageLoaderListenerHelper and looked up again at each
 * event, and the size-overlay helpers run only when isDebugInfoEnabled is true.
 */
package com.dornezo.biz.util.image;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.components.DraweeEventTracker;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PoolParams;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.SetEx;
import com.dornezo.biz.util.RequestMonitor;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.biz.util.callback.ICallBack;
import com.dornezo.biz.util.image.glide.BitmapPostprocessorTransform;
import com.dornezo.biz.util.image.glide.BitmapTransformationTransform;
import com.dornezo.biz.util.image.glide.GlideWrapper;
import com.dornezo.biz.util.image.listener.ImageLoaderListenerHelper;
import com.dornezo.biz.util.image.listener.ListenerInfo;
import com.dornezo.mtp.utils.BitmapUtils;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.NetworkUtils;
import com.dornezo.zero.util.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Fresco咀嚼者
 *
 */
public class FrescoImageLoader implements IImageLoaderStrategy {
    /**
     * Log tag, also used by CheckUrlBitmapSubscriber so that its messages are grouped with this
     * loader's.
     */
    static final String TAG = "FrescoImageLoader";
    /**
     * 添加设备id到此，表示不使用自定义maxBitmapSize
     */
    public static final String[] unsupportedDevices = {"Xiaomi MI 4LTE"};
    /**
     * 内存cache
     */
    public final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(5 * 1024 * 1024) {
        // LruCache calls this both on eviction and on replacement; the log line fires only when
        // both values are non-null, which happens when put replaces an existing entry for the same
        // url.
        @Override
        public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (oldValue != null && newValue != null) {
                KLog.debugFormatted(TAG, "entryRemoved new=height[%d],width[%d],old=height[%d],width[%d]", newValue.getHeight(), newValue.getWidth(), oldValue.getHeight(), oldValue.getWidth());
            }

        }

        // Gives each entry's cost in bytes against the 5 MiB budget. For example, a 100x100
        // RGB_565 bitmap has 200 row bytes, so it costs 200 * 100 = 20,000 bytes, and about 262 of
        // them fit in 5,242,880 bytes. A null value counts as zero.
        @Override
        public int sizeOf(String key, Bitmap value) {
            if (value == null) return 0;
            return value.getRowBytes() * value.getHeight();
        }
    };

    /**
     * Created in init and registered as a Fresco request listener; it is null until init runs,
     * which is why setPaused checks it.
     */
    public RequestMonitor mMonitor;
    public boolean mMonitorEnabled;

    /**
     * Created in init on its own handler thread; the subscribers of Fresco bitmap loads in
     * loadBitmapInner deliver their callbacks on it, so init must run before those loads.
     */
    public PostThreadImmediateExecutorService mBizUseExecutorService;
    /**
     * Stays true until init copies the value from the params. It chooses the backend for
     * loadBitmapInner, decodeBitmap and loadBitmapWithCache, and decides whether loaded bitmaps go
     * into bitmapCache.
     */
    public boolean glideSyncLoad = true;//使用glide的同步加载功能

    /**
     * Sets up the Fresco pipeline once per process. A null param falls back to the builder
     * defaults, and a request monitor is registered so that every pipeline request reports to
     * monitorCallBack.
     */
    @Override
    public void init(Context context, ICallBack.ImgMonitorCallBack monitorCallBack, ImageLoaderParam param) {
        if (param == null) {
            KLog.error(TAG, "init param is null !");
            param = new ImageLoaderParam.Builder().build();
        }
        KLog.info(TAG, "init param is " + param);

        // Fresco logging is routed through a custom delegate and limited to errors.
        FLog.setLoggingDelegate(new FrescoLogDelegate());
        FLog.setMinimumLoggingLevel(Log.ERROR);
        Set<RequestListener> requestListeners = new HashSet<>();
        mMonitor = new RequestMonitor(monitorCallBack);
        SetEx.add(requestListeners, mMonitor);

        //okhttp or hucnn
        KLog.infoFormatted(TAG, "init useOkHttp=%s", param.isUseOkHttp());
        //以2048为基准乘以系数，结果非法时回退到2048
        int maxBitmapSize = (int) (param.getMaxBitmapSizeCoefficient() * 2048);
        // The coefficient scales a base of 2048. For example, 1.5 gives 3072 and 0.5 gives 1024. A
        // negative product, or a device listed in unsupportedDevices, falls back to 2048.
        if (maxBitmapSize < 0 || !isCustomMaxBitmapSizeSupported()) {
            maxBitmapSize = 2048;
        }
        ImagePipelineConfig config;
        // The two branches build the same pipeline settings and differ only in the network
        // fetcher: an OkHttp client here, and CustomHttpUrlConnectionNetworkFetcher in the else
        // branch.
        if (param.isUseOkHttp()) {
            // OkHttp's dispatcher runs network calls on the decode executor. Connecting may take 5
            // s, and each read or write 10 s, before the fetch fails.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .dispatcher(new Dispatcher(KHandlerThread.getDecodeExecutor()))
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10_000, TimeUnit.MILLISECONDS)
                    .readTimeout(10_000, TimeUnit.MILLISECONDS)
                    .build();

            // Decodes to RGB_565 (2 bytes per pixel), uses separate small and main disk caches,
            // downsamples and resizes network images, and sizes the memory cache from the
            // ActivityManager.
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient)
                    .setProgressiveJpegConfig(new CustomProgressiveJpegConfig())
                    .setBitmapsConfig(Bitmap.Config.RGB_565).setSmallImageDiskCacheConfig(createSmallDiskCacheConfig(context))
                    .setMainDiskCacheConfig(createMainDiskCacheConfig(context))
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setDownsampleEnabled(true)
                    .setExecutorSupplier(new CustomExecutor())
                    .setBitmapMemoryCacheParamsSupplier(new CustomBitmapMemoryCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
                    .setMemoryChunkType(1)
                    .setPoolFactory(createPoolFactory())
                    .setRequestListeners(requestListeners);
            // The maximum bitmap dimension computed above is applied here through Fresco's
            // experiment options, with native code turned off.
            builder.experiment().setNativeCodeDisabled(true).setMaxBitmapDimension(maxBitmapSize);
            config = builder.build();
        } else {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context).setProgressiveJpegConfig(new CustomProgressiveJpegConfig())
                    .setBitmapsConfig(Bitmap.Config.RGB_565).setSmallImageDiskCacheConfig(createSmallDiskCacheConfig(context))
                    .setMainDiskCacheConfig(createMainDiskCacheConfig(context))
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setDownsampleEnabled(true)
                    .setExecutorSupplier(new CustomExecutor())
                    .setNetworkFetcher(new CustomHttpUrlConnectionNetworkFetcher())
                    .setBitmapMemoryCacheParamsSupplier(new CustomBitmapMemoryCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
                    .setMemoryChunkType(1)
                    .setPoolFactory(createPoolFactory())
                    .setRequestListeners(requestListeners);
            // Same experiment settings as the OkHttp branch, so both fetchers decode under the
            // same limits.
            builder.experiment().setNativeCodeDisabled(true).setMaxBitmapDimension(maxBitmapSize);
            config = builder.build();
        }


        // Drawee event tracking is turned off before Fresco.initialize.
        DraweeEventTracker.disable();
        Fresco.initialize(context, config);
        //该线程用于子线程加载图片时使用 带缓存
        mBizUseExecutorService = new PostThreadImmediateExecutorService(KHandlerThread.createHandlerThread(TAG).getLooper());
        //glide同步加载功能
        glideSyncLoad = param.isUseGlideSyncLoad();
        KLog.info(TAG, "useGlideSyncLoad " + glideSyncLoad);
    }

    /**
     * 是否使用自定义的max bitmap size。而不是使用fresco的默认参数。
     *
     * @return true 使用自定义。
     */
    public final boolean isCustomMaxBitmapSizeSupported() {
        // The device id is BRAND and MODEL joined by one space, and it must equal a list entry
        // exactly, including case, to be excluded.
        final String id = Build.BRAND + ' ' + Build.MODEL;
        for (String unsupportedDevice : unsupportedDevices) {
            if (TextUtils.equals(id, unsupportedDevice)) {
                KLog.infoFormatted(TAG, "id : %s is not support CustomMaxBitmapSize", id);
                return false;
            }
        }
        return true;
    }

    /**
     * Blocks the calling thread until decodeBitmap returns. Under Glide the bitmap is returned
     * without entering bitmapCache; on the Fresco path a non-null result is cached under url
     * before it is returned, and a failed decode returns null.
     */
    public final Bitmap loadBitmapWithCache(Context context, final ImageDisplayConfig config, String url) {
        if (glideSyncLoad) {
            return decodeBitmap(context, url, config);
        }
        Bitmap bitmap = decodeBitmap(context, url, config);
        if (bitmap != null) {
            bitmapCache.put(url, bitmap);
            return bitmap;
        }
        return null;
    }

    /**
     * Shows url in a drawee view, optionally with a low-resolution thumbnail first. If
     * outsideCheckIsSame is true and the view's fresco_img_tag already equals url, nothing is
     * reloaded. The request objects are built on the calling thread, but the controller is always
     * installed on the main thread.
     */
    @Override
    public void loadImageWithThumbnail(final String url, final String thumbUrl, final SimpleDraweeView imageView, final ImageDisplayConfig config, final ImageLoadListener imageLoadListener, boolean outsideCheckIsSame) {
        if (imageView == null) {
            return;
        }
        if (outsideCheckIsSame && isSameImageTag(url, imageView)) {
            KLog.debugFormatted(TAG, "displayImage isSameEqualsUriPath [%s]", url);
            return;
        }
        // The hierarchy changes (fade, rounding, placeholders) are applied on the calling thread,
        // before the controller is set.
        applyDisplayConfig(imageView, config);

        final ControllerListener listener = createControllerListener(imageView, config, url, imageLoadListener);
        // Every request built here, main or thumbnail, binds the same imageLoadListener with its
        // own url, so the listener can receive events for both urls.
        final ImageRequest imageRequest = buildImageRequest(createImageRequestBuilder(url, config), imageView, imageLoadListener, config, url, true);

        final ImageRequest lowerImageRequest;
        // Without a thumbnail url the low-res request is null, and Fresco then shows only the main
        // request.
        if (!FP.isEmptyText(thumbUrl)) {
            lowerImageRequest = buildImageRequest(createImageRequestBuilder(thumbUrl, config), imageView, imageLoadListener, config, thumbUrl, true);
        } else {
            lowerImageRequest = null;
        }

        // Off the main thread, the controller swap is posted to the main handler, since drawee
        // views must be changed on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            DSBaseApp.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setDraweeController(imageView, imageRequest, lowerImageRequest, listener);
                }
            });
        } else {
            setDraweeController(imageView, imageRequest, lowerImageRequest, listener);
        }
    }

    @Override
    public void loadBitmap(String url, ImageDisplayConfig config,
                           final BitmapLoadListener bitmapLoadListener) {
        // Plain bitmap load with no view, activity or fragment bound to the listener, so it runs
        // in the application context.
        loadBitmapInner(null, null, null, url, config, bitmapLoadListener);
    }

    @Override
    public void displayImage(String url, SimpleDraweeView imageView) {
        // Default config and no thumbnail; outsideCheckIsSame is false, so the image is requested
        // even if the view already shows url.
        ImageDisplayConfig config = new ImageDisplayConfigBuilder().build();
        loadImageWithThumbnail(url, "", imageView, config, null, false);
    }

    @Override
    public void displayImageWithListener(String url, SimpleDraweeView imageView, ImageDisplayConfig config, ImageLoadListener imageLoadListener) {
        // Same as displayImage with a caller config and listener; it is also the path the
        // progressive-rendering retry in buildImageRequest takes.
        loadImageWithThumbnail(url, "", imageView, config, imageLoadListener, false);
    }

    @Override
    public void displayImageWithConfig(String url, SimpleDraweeView imageView, ImageDisplayConfig config) {
        loadImageWithThumbnail(url, "", imageView, config, null, false);
    }

    @Override
    public void displayBitmap(View imageView, String url, ImageDisplayConfig config,
                              final BitmapLoadListener bitmapLoadListener) {
        // A null view is only logged, with the caller's stack location in debug mode, and the load
        // still goes ahead without a view to bind the listener to.
        if (imageView == null) {
            if (DSArkValue.isDebugMode()) {
                KLog.errorFormatted(TAG, "bind listener with null view ! call from %s", getCallerLocation());
            } else {
                KLog.error(TAG, "bind listener with null view !");
            }
        }
        loadBitmapInner(imageView, null, null, url, config, bitmapLoadListener);
    }

    @Override
    public void setPaused(boolean paused) {
        // Stores the flag and passes it to the monitor, if init has created one.
        mMonitorEnabled = paused;
        if (mMonitor != null) {
            mMonitor.setEnabled(paused);
        }
    }

    /**
     * A null context counts as destroyed. An Activity reports its own state, and any other context
     * counts as alive. createGlideWrapper uses this to avoid calling Glide.with on a destroyed
     * activity, which Glide rejects.
     */
    public final boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }

        if (context instanceof Activity) {
            return ((Activity) context).isDestroyed();
        }
        return false;
    }

    /**
     * fresco disk cache config,can set the viewMaxDiskCache
     */
    public final DiskCacheConfig createDiskCacheConfig(Context context, int MaxCacheSize, int MaxCacheSizeOnLowDiskSpace, int MaxCacheSizeOnVeryLowDiskSpace, String baseDirectoryName, final File baseDirectory) {
        // Builds a disk cache config with three size limits, for normal, low and very low free
        // disk space. The directory supplier always returns the fixed baseDirectory passed in.
        return DiskCacheConfig.newBuilder(context)
                .setMaxCacheSize(MaxCacheSize)
                .setMaxCacheSizeOnLowDiskSpace(MaxCacheSizeOnLowDiskSpace)
                .setMaxCacheSizeOnVeryLowDiskSpace(MaxCacheSizeOnVeryLowDiskSpace)
                .setBaseDirectoryName(baseDirectoryName)
                .setBaseDirectoryPathSupplier(new Supplier<File>() {
                    @Override
                    public File get() {
                        return baseDirectory;
                    }
                })
                .build();
    }

    /**
     * Buffer size, 16 KiB, of the single bucket in the small byte-array pool.
     */
    private static final int IMAGEPIPELINEFACTORY_SMALL_SIZE = 16 * 1024;
    /**
     * Upper bound, 2 MiB, on the bytes the small byte-array pool may hold.
     */
    private static final int IMAGEPIPELINEFACTORY_MAX_POOL_SIZE = 2 * 1024 * 1024;

    /**
     * Gives the small byte-array pool one bucket of 16 KiB buffers, with as many buffers as
     * CustomHttpUrlConnectionNetworkFetcher.CPU_POOL_SIZE. Its minimum size is that count times 16
     * KiB; for example, with 4 buffers the minimum is 65,536 bytes, and the maximum is always 2
     * MiB.
     */
    public final PoolFactory createPoolFactory() {
        SparseIntArray mSizeForByteArrayPool = new SparseIntArray();
        int poolSize = CustomHttpUrlConnectionNetworkFetcher.CPU_POOL_SIZE;
        mSizeForByteArrayPool.put(IMAGEPIPELINEFACTORY_SMALL_SIZE, poolSize);

        PoolParams mSmallByteArrayPoolParams = new PoolParams(poolSize * IMAGEPIPELINEFACTORY_SMALL_SIZE, IMAGEPIPELINEFACTORY_MAX_POOL_SIZE, mSizeForByteArrayPool);
        PoolConfig mPoolConfig = PoolConfig.newBuilder()
                .setSmallByteArrayPoolParams(mSmallByteArrayPoolParams)
                .build();
        return new PoolFactory(mPoolConfig);
    }

    /**
     * The small-image disk cache lives under the app's files directory, which the system does not
     * clear the way it can clear the cache directory. Its limits are 60, 40 and 20 MiB.
     */
    public final DiskCacheConfig createSmallDiskCacheConfig(Context context) {
        return createDiskCacheConfig(context, /*60M*/ 60 * 1024 * 1024,
                /*40M*/ 40 * 1024 * 1024,
                /*20M*/ 20 * 1024 * 1024,
                "KiwiCacheSmall",
                context.getApplicationContext().getFilesDir());
    }

    /**
     * The main disk cache uses the same limits as the small one but lives under the app's cache
     * directory.
     */
    public final DiskCacheConfig createMainDiskCacheConfig(Context context) {
        return createDiskCacheConfig(context, /*60M*/ 60 * 1024 * 1024,
                /*40M*/ 40 * 1024 * 1024,
                /*20M*/ 20 * 1024 * 1024,
                "KiwiCacheDefault",
                context.getApplicationContext().getCacheDir());
    }

    /**
     * Tolerance used by showImageSizeInfo when testing whether a bitmap is much larger than its
     * view.
     */
    private static final float DEFAULT_TOLERANCE = 1.2f; // 图片尺寸相对view尺寸的容差系数

    /**
     * Turns a url and display config into a Fresco request builder. A null or empty url becomes
     * Uri.EMPTY, and a null config returns the bare builder with pipeline defaults.
     */
    public final ImageRequestBuilder createImageRequestBuilder(String uri, ImageDisplayConfig config) {

        Uri source = Uri.EMPTY;
        if (!FP.isEmptyText(uri)) {
            source = Uri.parse(uri);
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(source);
        if (config == null) {
            return builder;
        }
        if (config.getCacheChoice() != null) {
            builder.setCacheChoice(config.getCacheChoice());
        }
        if (config.getImageDecodeOptions() != null) {
            builder.setImageDecodeOptions(config.getImageDecodeOptions());
        }
        // Resize options count only when both sides are positive; for example, 0x200 is ignored
        // and the image decodes at its full size.
        if (config.getResizeOptions() != null) {
            ResizeOptions size = config.getResizeOptions();
            if (size.width > 0 && size.height > 0) {
                builder.setResizeOptions(size);
            }
        }
        if (config.getRequestPriority() != null) {
            builder.setRequestPriority(config.getRequestPriority());
        }
        if (config.getLowestPermittedRequestLevel() != null) {
            builder.setLowestPermittedRequestLevel(config.getLowestPermittedRequestLevel());
        }
        // Disabling the disk cache affects only this request; the pipeline-wide disk caches set up
        // in init are unchanged.
        if (!config.isCacheInDiskCache()) {
            builder.disableDiskCache();
        }
        if (config.getPostprocessor() != null) {
            builder.setPostprocessor(config.getPostprocessor());
        }
        boolean enableProgressiveRender = config.isProgressiveRenderingEnabled();
        // Progressive rendering is forced off whenever "webp" appears anywhere in the url,
        // including its path or query.
        if (enableProgressiveRender && uri != null && uri.contains("webp")) {
            enableProgressiveRender = false;
        }
        // Local thumbnail previews are enabled only together with progressive rendering.
        if (enableProgressiveRender) {
            builder.setLocalThumbnailPreviewsEnabled(true);
        }
        builder.setProgressiveRenderingEnabled(enableProgressiveRender);
        return builder;
    }

    /**
     * Adds a request listener to the builder and builds the request. The view is held only weakly
     * so that an in-flight request does not keep it alive. Listener events go to the callback
     * registered through the helper, which is looked up again at every event. If showIndicator is
     * false, callbacks run on whatever thread Fresco uses; otherwise they are moved to the main
     * thread.
     */
    public final ImageRequest buildImageRequest(final ImageRequestBuilder builder, SimpleDraweeView simpleDraweeView, final ImageLoadListener imageLoadListener, final ImageDisplayConfig config, final String url, final boolean showIndicator) {
        final WeakReference<SimpleDraweeView> mCacheImageView = new WeakReference<>(simpleDraweeView);
        final ListenerInfo listener = ImageLoaderListenerHelper.bindListener(url, simpleDraweeView, null, null, imageLoadListener);

        // The debug postprocessor is added only if the config set no postprocessor of its own,
        // because a request holds just one.
        if (isDebugInfoEnabled() && builder.getPostprocessor() == null) {
            final WeakReference<SimpleDraweeView> reference = mCacheImageView;
            builder.setPostprocessor(new BasePostprocessor() {
                @Override
                public void process(final Bitmap bitmap) {
                    super.process(bitmap);
                    DSBaseApp.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            showImageSizeInfo(reference, new WeakReference<>(bitmap));
                        }
                    });
                }
            });
        }
        // The same dispatch rule appears in each event below: call directly on the main thread or
        // when showIndicator is false, and otherwise post to the main looper.
        return builder.setRequestListener(new RequestListener() {
            @Override
            public void onRequestStart(ImageRequest request, Object callerContext, String requestId, final boolean isPrefetch) {
                // This weak-reference read is not used further; the callback receives the
                // reference itself.
                SimpleDraweeView imageView = mCacheImageView.get();
                final ImageLoadListener callback = ImageLoaderListenerHelper.resolveListener(listener);
                if (callback != null) {
                    if (Looper.getMainLooper() == Looper.myLooper() || !showIndicator) {
                        callback.onImageStart(url, mCacheImageView, isPrefetch);
                    } else {
                        KHandlerThread.postToMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageStart(url, mCacheImageView, isPrefetch);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestSuccess(final ImageRequest request, String requestId, final boolean isPrefetch) {
                // In debug mode, the encoded file size of the finished request is shown over the
                // view.
                if (isDebugInfoEnabled()) {
                    DSBaseApp.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            showCacheSizeInfo(mCacheImageView, request);
                        }
                    });
                }
                final ImageLoadListener callback = ImageLoaderListenerHelper.resolveListener(listener);
                if (callback != null) {
                    if (Looper.getMainLooper() == Looper.myLooper() || !showIndicator) {
                        callback.onImageSet(url, mCacheImageView, isPrefetch);
                    } else {
                        KHandlerThread.postToMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageSet(url, mCacheImageView, isPrefetch);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFailure(final ImageRequest request, String requestId, final Throwable throwable, final boolean isPrefetch) {
                // Every failure is logged with the source uri, its type and the error, before
                // deciding whether to retry.
                KLog.errorFormatted(TAG, "onLoadingFailed url[%s],urlType[%s],error[%s]", request.getSourceUri(), request.getSourceUriType(), throwable.toString());
                final ImageLoadListener callback = ImageLoaderListenerHelper.resolveListener(listener);
                //渐进式加载失败且网络已连接时重新加载图片
                if (request.getProgressiveRenderingEnabled() && NetworkUtils.isNetworkConnected()) {
                    // A clone with rotation and progressive rendering turned off, so the retry
                    // reports its own failure and leaves the caller's config unchanged.
                    final ImageDisplayConfig tmpImageConfig = (ImageDisplayConfig) config.clone();
                    // Rotation is also turned off for the retry, together with progressive
                    // rendering.
                    tmpImageConfig.setRotationEnabled(false);
                    tmpImageConfig.progressiveRender = false;
                    // The retry runs on the main thread, and only if the view is still alive and
                    // still a SimpleDraweeView. Because it uses the ordinary display path, it gets
                    // a fresh request and controller.
                    KHandlerThread.postToMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            View view = mCacheImageView.get();
                            if (view instanceof SimpleDraweeView) {
                                displayImageWithListener(url, (SimpleDraweeView) view, tmpImageConfig, callback);
                            }
                        }
                    });
                } else {
                    // This branch is reached when progressive rendering was off or there is no
                    // network; only then does the caller get onImageFailed.
                    if (callback != null) {
                        if (Looper.getMainLooper() == Looper.myLooper() || !showIndicator) {
                            callback.onImageFailed(url, mCacheImageView, throwable, isPrefetch);
                        } else {
                            KHandlerThread.postToMainLooper(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onImageFailed(url, mCacheImageView, throwable, isPrefetch);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onRequestCancellation(String requestId) {
                // Cancellation carries no url, so only the request id is logged, while the
                // callback still receives the bound url.
                KLog.debugFormatted(TAG, "onLoadingCancelled requestId[%s]", requestId);
                final ImageLoadListener callback = ImageLoaderListenerHelper.resolveListener(listener);
                if (callback != null) {
                    if (Looper.getMainLooper() == Looper.myLooper() || !showIndicator) {
                        callback.onImageCancelled(url, mCacheImageView);
                    } else {
                        KHandlerThread.postToMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageCancelled(url, mCacheImageView);
                            }
                        });
                    }
                }
            }

            // Returning false tells Fresco not to collect per-producer extra maps for this
            // request; the producer callbacks below ignore all producer events.
            @Override
            public boolean requiresExtraMap(String requestId) {
                return false;
            }

            @Override
            public void onProducerStart(String requestId, String producerName) {
            }

            @Override
            public void onProducerEvent(String requestId, String producerName, String producerEventName) {
            }

            @Override
            public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {
            }

            @Override
            public void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap) {
            }

            @Override
            public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, Map<String, String> extraMap) {
            }

            @Override
            public void onProducerFinishWithCancellation(String requestId, String producerName, Map<String, String> extraMap) {
            }
        }).build();
    }

    /**
     * Builds the controller listener that records which url a view shows. On both success and
     * failure the view's fresco_img_tag is set to url, which isSameImageTag later compares
     * against. Along with the request listener from buildImageRequest, it is a second route to
     * onImageSet, this one reached when the final image is set on the controller.
     */
    public final ControllerListener createControllerListener(final SimpleDraweeView simpleDraweeView, final ImageDisplayConfig config, final String url, final ImageLoadListener imageLoadListener) {
        WeakReference<SimpleDraweeView> mCacheImageView = new WeakReference<>(simpleDraweeView);
        final WeakReference<SimpleDraweeView> mSimpleDraweeView = mCacheImageView;
        final ListenerInfo listener = ImageLoaderListenerHelper.bindListener(url, simpleDraweeView, null, null, imageLoadListener);
        return new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                KLog.errorFormatted(TAG, "onFailure error[%s]", throwable.toString());
                // The tag is set even on failure, so a later call with outsideCheckIsSame true for
                // the same url skips the reload.
                SimpleDraweeView simpleDraweeView1 = mSimpleDraweeView.get();
                if (simpleDraweeView1 != null) {
                    simpleDraweeView1.setTag(R.id.fresco_img_tag, url);
                }
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                KLog.errorFormatted(TAG, "onIntermediateImageFailed error[%s]", throwable.toString());
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                SimpleDraweeView simpleDraweeView1 = mSimpleDraweeView.get();
                ImageLoadListener callback = ImageLoaderListenerHelper.resolveListener(listener);
                if (callback != null) {
                    // onImageSet is called here with isPrefetch false, regardless of how the
                    // request listener reported the same load.
                    callback.onImageSet(url, mSimpleDraweeView, false);
                }
                //成功邦定成功
                if (simpleDraweeView1 instanceof DraweeView) {
                    simpleDraweeView1.setTag(R.id.fresco_img_tag, url);
                    // The aspect ratio is width over height; for example, a 400x300 image gives
                    // 1.333. Missing info, or a height of 0, leaves the ratio unchanged.
                    if (config != null && config.isAutoAspectRatio()) {
                        if (imageInfo == null) {
                            return;
                        }
                        int h = imageInfo.getHeight();
                        int w = imageInfo.getWidth();
                        if (h == 0) {
                            return;
                        }
                        DraweeView draweeView = (DraweeView) simpleDraweeView1;
                        draweeView.setAspectRatio((float) w / (float) h);
                    }
                }
            }
        };
    }

    /**
     * Installs a new controller for the request pair on the view. It must run on the main thread,
     * which loadImageWithThumbnail ensures. In debug mode, the old overlay is cleared and
     * refreshed first.
     */
    public final void setDraweeController(SimpleDraweeView simpleDraweeView, ImageRequest imageRequest, ImageRequest lowerImageRequest, ControllerListener listener) {
        if (isDebugInfoEnabled()) {
            hideInfoViews(new WeakReference<>(simpleDraweeView));
            showCacheSizeInfo(new WeakReference<>(simpleDraweeView), imageRequest);
        }

        // Passing the view's current controller lets Fresco reuse it where it can, instead of
        // building a new one for each display call.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(imageRequest)
                .setLowResImageRequest(lowerImageRequest);
        // Animated images start playing as soon as they are set.
        DraweeController controller = builder.setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Loads a bitmap for a listener through either backend. The listener is bound to the given
     * view, activity or fragment, and looked up again through the helper when the result arrives.
     * A non-null activity is used as the context; otherwise the application is used.
     */
    public final void loadBitmapInner(View view, final BaseActivity activity, final Fragment fragment, final String url, final ImageDisplayConfig config, final BitmapLoadListener bitmapLoadListener) {
        final long start = System.currentTimeMillis();
        KLog.debugFormatted(TAG, "lockObj loadImageLocalSync begin lockObj isMain [%s],[%b]", url, Looper.getMainLooper() == Looper.myLooper());
        final ListenerInfo info = ImageLoaderListenerHelper.bindListener(url, view, activity, fragment, bitmapLoadListener);
        Context context = activity == null ? DSBaseApp.application : activity;
        if (glideSyncLoad) {
            // Glide path: the bitmap goes straight to the listener and is never written to
            // bitmapCache.
            GlideWrapper glideWrapper = createGlideWrapper(context, url, config);
            // Glide delivers results to a CustomTarget on the main thread. The target has no
            // explicit size, so this path does not use the wrapper's width and height.
            CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    BitmapLoadListener callback = ImageLoaderListenerHelper.resolveListener(info);
                    KLog.debugFormatted(TAG, "lockObj loadImageLocalSync onResourceReady, bitmapLoadListener!=null->[%b], [%d] ,[%s]", callback != null, System.currentTimeMillis() - start, url);
                    if (callback != null) {
                        callback.onLoadingComplete(bitmap);
                    } else {
                        KLog.warn(TAG, "bitmapLoadListener is null");
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    KLog.errorMessage("doLoaderImage with glide onLoadFailed");
                    BitmapLoadListener callback = ImageLoaderListenerHelper.resolveListener(info);
                    if (callback != null) {
                        callback.onLoadingFail("glide load bitmap fail");
                    }
                }

                // Nothing is held here that needs releasing when Glide clears the target, so this
                // callback does nothing.
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            };
            glideWrapper.requestBuilder.into(target);
        } else {
            // Fresco path: a cached, unrecycled bitmap is returned at once on the calling thread,
            // to the raw listener rather than through the helper, and no request is made.
            if (url != null) {
                Bitmap cached = bitmapCache.get(url);
                if (cached != null && !cached.isRecycled()) {
                    if (bitmapLoadListener != null) {
                        bitmapLoadListener.onLoadingComplete(bitmapCache.get(url));
                    }
                    return;
                }
            }
            // On a cache miss, a decoded-image request is built from the same config as the
            // display path.
            final ImageRequest imageRequest = createImageRequestBuilder(url, config).build();
            BaseDataSubscriber<CloseableReference<CloseableImage>> baseDataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

                @Override
                public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                    // Only the finished result is handled; progressive intermediates would
                    // otherwise fire the listener more than once.
                    if (!dataSource.isFinished()) {
                        return;
                    }
                    CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                    Bitmap bitmap = null;
                    if (imageReference != null && imageReference.get() instanceof CloseableBitmap) {
                        bitmap = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
                    }
                    final BitmapLoadListener bitmapLoadListener = ImageLoaderListenerHelper.resolveListener(info);
                    KLog.debugFormatted(TAG, "lockObj loadImageLocalSync onNewResultImpl, bitmapLoadListener!=null->[%b], [%d] ,[%s]", bitmapLoadListener != null, System.currentTimeMillis() - start, url);
                    if (bitmapLoadListener != null) {
                        if (bitmap != null) {
                            // The copy is what gets cached and delivered; the pipeline's own
                            // bitmap stays owned by the reference that is closed at the end of
                            // this method.
                            final Bitmap copy = BitmapUtil.copyBitmap(bitmap);
                            final Bitmap finalBitmap;
                            // With roundAsCircle set, the circular bitmap replaces the copy, so
                            // the cache holds the circular form.
                            if (config != null && config.isRoundAsCircle()) {
                                finalBitmap = BitmapUtils.toCircleBitmap(copy);
                            } else {
                                finalBitmap = copy;
                            }
                            bitmapCache.put(url, finalBitmap);
                            KHandlerThread.postToMainLooper(new Runnable() {
                                @Override
                                public void run() {
                                    bitmapLoadListener.onLoadingComplete(finalBitmap);
                                }
                            });
                        } else {
                            KLog.errorFormatted(TAG, "loaderImage onNewResultImpl bitmap is null [%s]", url);
                            KHandlerThread.postToMainLooper(new Runnable() {
                                @Override
                                public void run() {
                                    bitmapLoadListener.onLoadingFail("bitmap is null");
                                }
                            });
                        }
                    } else {
                        KLog.warn(TAG, "bitmapLoadListener is null");
                    }
                    // The reference is closed on every path through this method, including when no
                    // listener is found and when the bitmap is null.
                    CloseableReference.closeSafely(imageReference);
                }

                @Override
                public void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
                    KLog.errorFormatted(TAG, "lockObj loadImageLocalSync onFailureImpl [%s],[%s]", url, dataSource.getFailureCause());
                    // Failures are moved to the main thread, and the listener is looked up there;
                    // a missing cause is reported as an empty message.
                    KHandlerThread.postToMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            BitmapLoadListener callback = ImageLoaderListenerHelper.resolveListener(info);
                            if (callback != null) {
                                callback.onLoadingFail(dataSource.getFailureCause() == null ? "" : dataSource.getFailureCause().getMessage());
                            }
                        }
                    });
                }
            };
            // Subscriber callbacks run on mBizUseExecutorService, the handler thread created in
            // init.
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context).subscribe(baseDataSubscriber, mBizUseExecutorService);
        }

    }

    /**
     * Decodes url to a bitmap, blocking the calling thread until it is done. Any failure is logged
     * and returns null, never an exception. Under Glide it waits on a future; otherwise it waits
     * on a Fresco data source and returns a copy of the decoded bitmap.
     */
    public final Bitmap decodeBitmap(final Context context, final String url, final ImageDisplayConfig config) {
        // A url counts as a local file when it starts with "file"; on the Fresco path this decides
        // whether the timing is logged.
        final boolean isLocalFile = !FP.isEmptyText(url) && (url.startsWith("file"));
        long start = System.currentTimeMillis();

        if (glideSyncLoad) {
            GlideWrapper glideWrapper = createGlideWrapper(context, url, config);
            // The wrapper's width and height default to Integer.MIN_VALUE, which is Glide's
            // Target.SIZE_ORIGINAL, so without resize options the image loads at its source size.
            Future<Bitmap> bitmapFuture = glideWrapper.requestBuilder.submit(glideWrapper.width, glideWrapper.height);
            Bitmap bitmap = null;
            try {
                // Errors and interruptions are logged, and bitmap stays null.
                bitmap = bitmapFuture.get();
            } catch (ExecutionException | InterruptedException e) {
                KLog.errorException(TAG, e);
            }
            KLog.debugFormatted(TAG, "costs : %s, url : %s, isLocalFile : %s", System.currentTimeMillis() - start, url, String.valueOf(isLocalFile));
            return bitmap;
        }

        ImageRequest imageRequest = createImageRequestBuilder(url, config).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);

        Bitmap bitmap = null;
        try {
            // DataSourcesWrapper.waitForResult supplies the decoded reference; a null reference,
            // or an image that is not a CloseableBitmap, leads to the copy being made from null.
            CloseableReference<CloseableImage> imageReference = (CloseableReference<CloseableImage>) DataSourcesWrapper.waitForResult(dataSource);
            if (imageReference != null) {
                Bitmap originBitmap = null;
                if (imageReference.get() instanceof CloseableBitmap)
                    originBitmap = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
                bitmap = BitmapUtil.copyBitmap(originBitmap);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The data source is closed in finally, so this runs after both a successful copy and
            // a caught Throwable.
            dataSource.close();
        }

        if (isLocalFile) {
            KLog.debugFormatted("loaderImageSynInner", "costs=%s,url=%s", System.currentTimeMillis() - start, url);
        }
        return bitmap;
    }

    /**
     * Turns a display config into a Glide bitmap request and its target size. Every step appends
     * to one transformation list, which is applied in list order: decode transformation, then
     * scale type, then circle crop, then postprocessor. For example, CENTER_CROP with
     * roundAsCircle crops first and then cuts the circle.
     */
    public final GlideWrapper createGlideWrapper(Context context, String url, ImageDisplayConfig config) {
        if (isContextDestroyed(context)) {
            context = DSBaseApp.application;
        }
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        // The starting disk strategy is ALL; the request level and isCacheInDiskCache may later
        // lower it to NONE.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Width and height stay Integer.MIN_VALUE unless both resize sides are positive, matching
        // the rule in createImageRequestBuilder.
        int width = Integer.MIN_VALUE;
        int height = Integer.MIN_VALUE;
        if (config != null) {
            KLog.debug(TAG, "glide option begin url " + url);
            //resizeOption
            if (config.getResizeOptions() != null && config.getResizeOptions().width > 0 && config.getResizeOptions().height > 0) {
                ResizeOptions size = config.getResizeOptions();
                width = size.width;
                height = size.height;
                KLog.debug(TAG, "glide option with ResizeOptions width " + width + " height " + height);
            }
            //imageConfig
            if (config.getImageDecodeOptions() != null) {
                ImageDecodeOptions customOption = config.getImageDecodeOptions();
                // Only the RGB_565 and ARGB_8888 bitmap configs map to a Glide decode format; any
                // other config leaves Glide's default.
                if (customOption.bitmapConfig == Bitmap.Config.RGB_565) {
                    requestOptions = requestOptions.format(DecodeFormat.PREFER_RGB_565);
                    KLog.debug(TAG, "glide option with bitmapConfig rgb 565");
                } else if (customOption.bitmapConfig == Bitmap.Config.ARGB_8888) {
                    requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                    KLog.debug(TAG, "glide option with bitmapConfig argb 8888");
                }
                if (customOption.bitmapTransformation != null) {
                    ListEx.add(transformations, new BitmapTransformationTransform(customOption.bitmapTransformation));
                    KLog.debug(TAG, "glide option with bitmapTransformation " + customOption.bitmapTransformation.toString());
                }
            }
            //priority
            Priority priority;
            // Fresco priorities map up one step: LOW stays LOW, MEDIUM becomes NORMAL, HIGH
            // becomes IMMEDIATE, and any other value becomes HIGH.
            switch (config.getRequestPriority()) {
                case LOW:
                    priority = Priority.LOW;
                    break;
                case MEDIUM:
                    priority = Priority.NORMAL;
                    break;
                case HIGH:
                    priority = Priority.IMMEDIATE;
                    break;
                default:
                    priority = Priority.HIGH;
            }
            requestBuilder = requestBuilder.priority(priority);
            KLog.debug(TAG, "glide option with priority " + priority.name());
            //level & diskCacheStrategy
            String diskCacheStrategyStr;
            // The lowest permitted request level limits where Glide may look. Any cache level
            // restricts the load to cached data, and BITMAP_MEMORY_CACHE also turns off the disk
            // cache, leaving only memory. The string exists only for the log line.
            switch (config.getLowestPermittedRequestLevel()) {
                case FULL_FETCH:
                    diskCacheStrategyStr = "normal";
                    break;
                case BITMAP_MEMORY_CACHE:
                    diskCacheStrategyStr = "none";
                    requestBuilder = requestBuilder.onlyRetrieveFromCache(true);
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                    break;
                case ENCODED_MEMORY_CACHE:
                case DISK_CACHE:
                    diskCacheStrategyStr = "normal";
                    requestBuilder = requestBuilder.onlyRetrieveFromCache(true);
                    break;
                default:
                    diskCacheStrategyStr = "normal";
            }
            KLog.debug(TAG, "glide option with onlyRetrieveFromCache " + requestBuilder.getOnlyRetrieveFromCache() + " DiskCacheStrategy " + diskCacheStrategyStr);
            //scaleType
            if (!isNoScaleType(config.getActualScaleType())) {
                // Only three scale types have Glide transforms; the others are logged and add
                // none, so the bitmap keeps its decoded framing.
                switch (config.getActualScaleType()) {
                    case FIT_CENTER:
                        ListEx.add(transformations, new FitCenter());
                        KLog.debug(TAG, "glide option with fitCenter");
                        break;
                    case CENTER_INSIDE:
                        ListEx.add(transformations, new CenterInside());
                        KLog.debug(TAG, "glide option with centerInside");
                        break;
                    case CENTER_CROP:
                        ListEx.add(transformations, new CenterCrop());
                        KLog.debug(TAG, "glide option with centerCrop");
                        break;
                    default:
                        KLog.debug(TAG, "glide option with not handle scaleType " + config.getActualScaleType().name());
                }
            }
            //circle
            if (config.isRoundAsCircle()) {
                ListEx.add(transformations, new CircleCrop());
            }
            //isCacheInDiskCache
            if (!config.isCacheInDiskCache()) {
                // This overrides the starting ALL strategy, and comes after the level switch, so
                // the disk cache is off whichever level was chosen.
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                KLog.debug(TAG, "glide option with DiskCacheStrategy.NONE");
            }
            //postProcessor
            if (config.getPostprocessor() != null) {
                ListEx.add(transformations, new BitmapPostprocessorTransform(config.getPostprocessor()));
                KLog.debug(TAG, "glide option with Postprocessor " + config.getPostprocessor().getName());
            }
            KLog.debug(TAG, "glide option end url " + url);
        }

        // Without transformations, no transform call is made and Glide applies only its defaults.
        if (!transformations.isEmpty()) {
            requestBuilder = requestBuilder.transform(new MultiTransformation<>(transformations));
        }
        // The options are applied after the transforms and the url is loaded last; the resulting
        // builder is stored in the wrapper together with the size for submit.
        RequestBuilder<Bitmap> target = requestBuilder.apply(requestOptions
        ).load(url);
        return new GlideWrapper(target, width, height);
    }

    /**
     * Returns a constant false, so the debug postprocessor and all three overlay helpers below do
     * nothing.
     */
    public static boolean isDebugInfoEnabled() {
        return false;
    }

    /*
     * 在UI线程中执行
     * */
    public final void showImageSizeInfo(final WeakReference<SimpleDraweeView> reference, WeakReference<Bitmap> bitmapReference) {
        // Compares the decoded bitmap with its view and shows an overlay when the bitmap is far
        // too large or far too small. The overlay is found among the view's siblings by a tag
        // built from the view's hash code, or inflated and added once. Weak references let the
        // bitmap and view be collected before this runs.
        if (!isDebugInfoEnabled()) {
            return;
        }
        final SimpleDraweeView view = reference.get();
        final Bitmap bitmap = bitmapReference.get();
        if (view == null || bitmap == null) {
            return;
        }

        // View size is scaled by 1.2 * 3 and divided by screen density. For example, a 300 px wide
        // view at density 3 gives 300 * 3.6 / 3 = 360, so a 400 px wide bitmap counts as
        // oversized. A match on either side is enough.
        if (bitmap.getWidth() > view.getWidth() * DEFAULT_TOLERANCE * 3 / DSBaseApp.application.getResources().getDisplayMetrics().density
                || (bitmap.getHeight() > view.getHeight() * 1.2 * 3 / DSBaseApp.application.getResources().getDisplayMetrics().density)) {
            //超过view的DEFAULT_TOLERANCE*3 倍
            final ViewParent frameLayout = view.getParent();
            if (frameLayout instanceof ViewGroup) {
                View tagView = null;
                // The loop keeps the last matching child, so one overlay per view is reused across
                // calls.
                for (int i = 0; i < ((ViewGroup) frameLayout).getChildCount(); i++) {
                    if (("fig_image_info" + view.hashCode()).equals(((ViewGroup) frameLayout).getChildAt(i).getTag())) {
                        tagView = ((ViewGroup) frameLayout).getChildAt(i);
                    }
                }
                if (tagView == null) {
                    tagView = LayoutInflater.from(DSBaseApp.application).inflate(R.layout.fig_simple_img_info, (ViewGroup) frameLayout, false);
                    tagView.setTag("fig_image_info" + view.hashCode());
                    tagView.setAlpha(0.72f);
                    final View finalTagView = tagView;
                    // The layout listener removes itself on its first call, then sizes the overlay
                    // to the view. Text size is the smaller of width/8 and height/8 in integer
                    // pixels; for example, a 300x200 view gives min(37, 25) = 25 px.
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            SimpleDraweeView target = reference.get();
                            if (target != null) {
                                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                float x = target.getX();
                                float y = target.getY();
                                finalTagView.setX(x);
                                finalTagView.setY(y);

                                ViewGroup.LayoutParams params = finalTagView.getLayoutParams();
                                if (params != null) {
                                    params.width = target.getWidth();
                                    params.height = target.getHeight();
                                    finalTagView.setLayoutParams(params);

                                    TextView info = finalTagView.findViewById(R.id.fig_img_size_info);//可能为null
                                    info.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(target.getWidth() / 8, target.getHeight() / 8));
                                    info = finalTagView.findViewById(R.id.fig_img_screen_info);
                                    info.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(target.getWidth() / 8, target.getHeight() / 8));
                                }
                            }
                        }
                    });

                    String threadName = "";
                    try {
                        // Reflection reads the thread stored on the view root's parent, for the
                        // log line only; any failure leaves the name empty.
                        Field field = view.getRootView().getParent().getClass().getDeclaredField("mThread");
                        field.setAccessible(true);
                        Object object = view.getRootView().getParent();
                        Thread thread = (Thread) field.get(object);
                        threadName = thread.getName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    KLog.debugFormatted(TAG, "thread info:%s,%s,name:%s,view root:%s,viewRootImpl:%s", Thread.currentThread(), threadName, Thread.currentThread().getName(), view.getRootView(), view.getRootView().getParent());

                    ((ViewGroup) frameLayout).addView(tagView);
                    float x = view.getX();
                    float y = view.getY();
                    tagView.setX(x);
                    tagView.setY(y);
                }
                if (tagView != null) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.findViewById(R.id.fig_img_screen_info).setVisibility(View.VISIBLE);

                    // Not selected marks the oversized case; the undersized branch below sets
                    // selected to true.
                    tagView.setSelected(false);
                    TextView info = tagView.findViewById(R.id.fig_img_screen_info);
                    info.setText("View:" + view.getWidth() + "x" + view.getHeight() + "\n" + "Image:" + bitmap.getWidth() + "x" + bitmap.getHeight());
                }
            }
        } else if (bitmap.getWidth() < view.getWidth() * 0.8f * 2 / DSBaseApp.application.getResources().getDisplayMetrics().density
                && bitmap.getHeight() < view.getHeight() * 0.8f * 2 / DSBaseApp.application.getResources().getDisplayMetrics().density) {
            //小于view的0.8*2 倍

            final ViewParent frameLayout = view.getParent();
            if (frameLayout instanceof ViewGroup) {
                View tagView = null;
                for (int i = 0; i < ((ViewGroup) frameLayout).getChildCount(); i++) {
                    if (("fig_image_info" + view.hashCode()).equals(((ViewGroup) frameLayout).getChildAt(i).getTag())) {
                        tagView = ((ViewGroup) frameLayout).getChildAt(i);
                    }
                }
                if (tagView == null) {
                    tagView = LayoutInflater.from(DSBaseApp.application).inflate(R.layout.fig_simple_img_info, (ViewGroup) frameLayout, false);
                    tagView.setTag("fig_image_info" + view.hashCode());
                    tagView.setAlpha(0.72f);
                    final View finalTagView = tagView;
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            SimpleDraweeView target = reference.get();
                            if (target != null) {
                                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                float x = target.getX();
                                float y = target.getY();
                                finalTagView.setX(x);
                                finalTagView.setY(y);

                                ViewGroup.LayoutParams params = finalTagView.getLayoutParams();
                                if (params != null) {
                                    params.width = target.getWidth();
                                    params.height = target.getHeight();
                                    finalTagView.setLayoutParams(params);

                                    TextView info = finalTagView.findViewById(R.id.fig_img_size_info);//可能为null
                                    info.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(target.getWidth() / 8, target.getHeight() / 8));
                                    info = finalTagView.findViewById(R.id.fig_img_screen_info);
                                    info.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(target.getWidth() / 8, target.getHeight() / 8));
                                }
                            }
                        }
                    });

                    String threadName = "";
                    try {
                        Field field = view.getRootView().getParent().getClass().getDeclaredField("mThread");
                        field.setAccessible(true);
                        Object object = view.getRootView().getParent();
                        Thread thread = (Thread) field.get(object);
                        threadName = thread.getName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    KLog.debugFormatted(TAG, "thread info:%s,%s,name:%s,view root:%s,viewRootImpl:%s", Thread.currentThread(), threadName, Thread.currentThread().getName(), view.getRootView(), view.getRootView().getParent());

                    ((ViewGroup) frameLayout).addView(tagView);
                    float x = view.getX();
                    float y = view.getY();
                    tagView.setX(x);
                    tagView.setY(y);
                }
                if (tagView != null) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.findViewById(R.id.fig_img_screen_info).setVisibility(View.VISIBLE);

                    tagView.setSelected(true);
                    TextView info = tagView.findViewById(R.id.fig_img_screen_info);
                    info.setText("View:" + view.getWidth() + "x" + view.getHeight() + "\n" + "Image:" + bitmap.getWidth() + "x" + bitmap.getHeight());
                }
            }
        }
    }

    /**
     * 在UI线程中执行
     */
    public final void showCacheSizeInfo(final WeakReference<SimpleDraweeView> reference, final ImageRequest request) {
        if (!isDebugInfoEnabled()) {
            return;
        }
        final SimpleDraweeView view = reference.get();
        BinaryResource binaryResource = Fresco.getImagePipelineFactory().getDiskCachesStoreSupplier().get().getMainFileCache().getResource(
                Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, new Object()));
        if (binaryResource == null) {
            binaryResource = Fresco.getImagePipelineFactory().getDiskCachesStoreSupplier().get().getSmallImageFileCache().getResource(
                    Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, new Object()));
        }
        if (view == null || binaryResource == null) {
            return;
        }
        // Bytes are converted to MiB; for example, 1,572,864 bytes is 1.5, so the overlay text is
        // "1.50MB", and 1,048,576 bytes or less shows nothing.
        float sizeMega = binaryResource.size() * 1f / (1024 * 1024f);
        if (sizeMega <= 1f) {
            return;
        }

        ViewParent frameLayout = view.getParent();

        if (frameLayout instanceof ViewGroup) {
            View tagView = null;
            for (int i = 0; i < ((ViewGroup) frameLayout).getChildCount(); i++) {
                if (("fig_image_info" + view.hashCode()).equals(((ViewGroup) frameLayout).getChildAt(i).getTag())) {
                    tagView = ((ViewGroup) frameLayout).getChildAt(i);
                }
            }
            if (tagView == null) {
                tagView = LayoutInflater.from(DSBaseApp.application).inflate(R.layout.fig_simple_img_info, (ViewGroup) frameLayout, false);
                tagView.setTag("fig_image_info" + view.hashCode());
                tagView.setAlpha(0.72f);
                final View finalTagView = tagView;
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        SimpleDraweeView target = reference.get();
                        if (target != null) {
                            target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            float x = target.getX();
                            float y = target.getY();
                            finalTagView.setX(x);
                            finalTagView.setY(y);

                            ViewGroup.LayoutParams params = finalTagView.getLayoutParams();
                            if (params != null) {
                                params.width = target.getWidth();
                                params.height = target.getHeight();
                                finalTagView.setLayoutParams(params);

                                TextView info = finalTagView.findViewById(R.id.fig_img_size_info);//可能为null
                                info.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(target.getWidth() / 8, target.getHeight() / 8));
                                info = finalTagView.findViewById(R.id.fig_img_screen_info);
                                info.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(target.getWidth() / 8, target.getHeight() / 8));
                            }
                        }
                    }
                });

                String threadName = "";
                try {
                    Field field = view.getRootView().getParent().getClass().getDeclaredField("mThread");
                    field.setAccessible(true);
                    Object object = view.getRootView().getParent();
                    Thread thread = (Thread) field.get(object);
                    threadName = thread.getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KLog.debugFormatted(TAG, "thread info:%s,%s,name:%s,view root:%s,viewRootImpl:%s", Thread.currentThread(), threadName, Thread.currentThread().getName(), view.getRootView(), view.getRootView().getParent());

                ((ViewGroup) frameLayout).addView(tagView);
                float x = view.getX();
                float y = view.getY();
                tagView.setX(x);
                tagView.setY(y);
            }

            if (tagView != null) {
                tagView.setVisibility(View.VISIBLE);
                tagView.findViewById(R.id.fig_img_size_info).setVisibility(View.VISIBLE);
                //点击复制图片url
                tagView.findViewById(R.id.fig_img_info_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) DSBaseApp.application.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("url", request.getSourceUri().toString());
                        clipboard.setPrimaryClip(clip);

                        ToastUtil.showToast("url已拷贝");
                    }
                });

                TextView info = tagView.findViewById(R.id.fig_img_size_info);

                info.setText(new DecimalFormat("0.00").format(binaryResource.size() * 1f / (1024 * 1024f)) + "MB");
            }
        }
    }

    /**
     * 在UI线程中执行
     */
    public final void hideInfoViews(WeakReference<SimpleDraweeView> reference) {
        // Hides this view's overlay, if one exists, and clears both texts, so setDraweeController
        // can start each new image with no overlay left over from the last one.
        if (!isDebugInfoEnabled()) {
            return;
        }
        final SimpleDraweeView view = reference.get();
        if (view == null) {
            return;
        }
        ViewParent frameLayout = view.getParent();
        if (frameLayout instanceof ViewGroup) {
            View tagView = null;
            for (int i = 0; i < ((ViewGroup) frameLayout).getChildCount(); i++) {
                if (("fig_image_info" + view.hashCode()).equals(((ViewGroup) frameLayout).getChildAt(i).getTag())) {
                    tagView = ((ViewGroup) frameLayout).getChildAt(i);
                }
            }
            if (tagView != null) {
                tagView.setVisibility(View.INVISIBLE);
                ((TextView) tagView.findViewById(R.id.fig_img_size_info)).setText("");
                tagView.findViewById(R.id.fig_img_size_info).setVisibility(View.GONE);
                ((TextView) tagView.findViewById(R.id.fig_img_screen_info)).setText("");
                tagView.findViewById(R.id.fig_img_screen_info).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the loader's scale type to Fresco's by name; a null or unmatched value becomes
     * CENTER_CROP.
     */
    public static ScalingUtils.ScaleType toFrescoScaleType(ScaleType scaleType) {
        if (scaleType == null) {
            return ScalingUtils.ScaleType.CENTER_CROP;
        }

        switch (scaleType) {
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case FOCUS_CROP:
                return ScalingUtils.ScaleType.FOCUS_CROP;
            default:
                return ScalingUtils.ScaleType.CENTER_CROP;
        }
    }

    /**
     * NONE and null both mean the config set no scale type, and callers then keep Fresco's
     * default.
     */
    public static boolean isNoScaleType(ScaleType scaleType) {
        return scaleType == null || scaleType == ScaleType.NONE;
    }

    /**
     * Copies a display config onto the view's drawee hierarchy; a null config changes nothing.
     * Throughout the config, -1 means not set, and such fields leave the hierarchy as it is.
     */
    public static void applyDisplayConfig(SimpleDraweeView simpleDraweeView, ImageDisplayConfig config) {
        if (config == null) {
            return;
        }
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // When no fade duration is set, a stored preference (default true) chooses between a 300
        // ms fade and none.
        if (config.getFadeDuration() != -1) {
            hierarchy.setFadeDuration(config.getFadeDuration());
        } else { //只要没有设置动画效果，就自动加上渐变动画效果
            boolean enableFadeAnima = Config.getInstance(DSBaseApp.application).getBoolean("key_enable_fade_animation", true);
            int fadeDuration = enableFadeAnima ? 300 : 0;
            hierarchy.setFadeDuration(fadeDuration);
        }
        // The view's current rounding params are reused when present, so settings made earlier are
        // kept.
        RoundingParams roundingParams = simpleDraweeView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }

        if (config.getBorderColor() != -1) {
            roundingParams.setBorderColor(config.getBorderColor());
        }
        if (config.getBorderWidth() != -1) {
            roundingParams.setBorderWidth(config.getBorderWidth());
        }
        if (config.getOverlayColor() != -1) {
            roundingParams.setOverlayColor(config.getOverlayColor());
        }
        // needApply tracks whether any corner radius or the circle flag is set; border and overlay
        // colors reach the hierarchy only together with one of those.
        boolean needApply = false;
        // Only indices 0 to 3 are used, in the order top-left, top-right, bottom-right,
        // bottom-left; corners that are not set read back as 0. For example, only a top-left
        // radius of 8 gives (8, 0, 0, 0).
        float[] radius = new float[8];
        if (config.getTopLeftRadius() != -1) {
            ArrayEx.setFloat(radius, 0, config.getTopLeftRadius());
            needApply = true;
        }
        if (config.getTopRightRadius() != -1) {
            ArrayEx.setFloat(radius, 1, config.getTopRightRadius());
            needApply = true;
        }

        if (config.getBottomRightRadius() != -1) {
            ArrayEx.setFloat(radius, 2, config.getBottomRightRadius());
            needApply = true;
        }

        if (config.getBottomLeftRadius() != -1) {
            ArrayEx.setFloat(radius, 3, config.getBottomLeftRadius());
            needApply = true;
        }

        if (needApply) {
            roundingParams.setCornersRadii(ArrayEx.getFloat(radius, 0, 0), ArrayEx.getFloat(radius, 1, 0),
                    ArrayEx.getFloat(radius, 2, 0), ArrayEx.getFloat(radius, 3, 0));
        }
        //整图圆角
        if (config.isRoundAsCircle()) {
            // The circle flag is applied on top of any corner radii already set.
            roundingParams.setRoundAsCircle(true);
            needApply = true;
        }

        if (needApply) {
            hierarchy.setRoundingParams(roundingParams);
        }
        if (config.getBackgroundResId() != -1) {
            hierarchy.setBackgroundImage(DSBaseApp.application.getResources().getDrawable(config.getBackgroundResId()));
        }

        // The actual image scale type changes only when the config sets one.
        if (!isNoScaleType(config.getActualScaleType())) {
            hierarchy.setActualImageScaleType(toFrescoScaleType(config.getActualScaleType()));
        }

        if (config.getFailureResId() != -1) {
            // Each of the failure, placeholder, progress bar and retry images takes its own scale
            // type when one is given, and otherwise keeps the hierarchy's default.
            if (isNoScaleType(config.getFailureScaleType())) {
                hierarchy.setFailureImage(config.getFailureResId());
            } else {
                hierarchy.setFailureImage(config.getFailureResId(), toFrescoScaleType(config.getFailureScaleType()));
            }
        }


        if (config.getPlaceholderResId() != -1) {
            if (isNoScaleType(config.getPlaceholderScaleType())) {
                hierarchy.setPlaceholderImage(config.getPlaceholderResId());
            } else {
                hierarchy.setPlaceholderImage(config.getPlaceholderResId(), toFrescoScaleType(config.getPlaceholderScaleType()));
            }
        }

        if (config.getProgressBarResId() != -1) {
            if (isNoScaleType(config.getProgressBarScaleType())) {
                hierarchy.setProgressBarImage(config.getProgressBarResId());
            } else {
                hierarchy.setProgressBarImage(config.getProgressBarResId(), toFrescoScaleType(config.getProgressBarScaleType()));
            }
        }

        if (config.getOverlayResId() != -1) {
            hierarchy.setOverlayImage(DSBaseApp.application.getResources().getDrawable(config.getOverlayResId()));
        }

        if (config.getRetryResId() != -1) {
            if (isNoScaleType(config.getRetryScaleType())) {
                hierarchy.setRetryImage(config.getRetryResId());
            } else {
                hierarchy.setRetryImage(config.getRetryResId(), toFrescoScaleType(config.getRetryScaleType()));
            }
        }
    }

    /**
     * Tells whether the view's fresco_img_tag, set by the controller listener, already equals url.
     * An empty url or a null view returns false. Concatenation turns a missing tag into the text
     * "null", which is not empty, so that case goes on to the equals check.
     */
    public boolean isSameImageTag(String url, SimpleDraweeView imageView) {
        if (FP.isEmptyText(url) || imageView == null || FP.isEmptyText("" + imageView.getTag(R.id.fresco_img_tag))) {
            return false;
        }
        String uri = "" + imageView.getTag(R.id.fresco_img_tag);
        return uri.equals(url);
    }

    /**
     * Returns the stack frame at index 3 of the current thread's stack as text, a fixed depth from
     * this method. If the stack has 4 or fewer frames it returns "unknow", and if that slot is
     * empty it returns an empty string.
     */
    public final String getCallerLocation() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length > 4) {
            String location = "";
            StackTraceElement stackTraceElement = (StackTraceElement) ArrayEx.getObject(stackTraceElements, 3, null);
            if (stackTraceElement != null) {
                location = stackTraceElement.toString();
            }
            return location;
        }
        return "unknow";
    }
}
