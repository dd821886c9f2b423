/*
 * Hands the result of a Fresco decode to a check-url listener. On a finished result it copies the
 * decoded bitmap and makes it circular if the config asks for that. It then stores the bitmap in
 * the loader's bitmapCache under url and posts onBitmapChecked to the main thread. A null bitmap
 * or a pipeline failure is posted as onCheckUrlResult with a message instead. The public fields
 * url, config, start, loader and info must be set before the subscriber is attached, because every
 * callback reads them.
 */
package com.dornezo.biz.util.image;

import android.graphics.Bitmap;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.dornezo.biz.util.image.listener.ImageLoaderListenerHelper;
import com.dornezo.biz.util.image.listener.ListenerInfo;
import com.dornezo.mtp.utils.BitmapUtils;

class CheckUrlBitmapSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    public String url;
    public IImageLoaderStrategy.ImageDisplayConfig config;
    public long start;
    public FrescoImageLoader loader;
    public ListenerInfo info;

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Intermediate results, such as progressive previews, are ignored, so each request is
        // reported once, from its finished result.
        if (dataSource.isFinished()) {
            CloseableReference<CloseableImage> imageReference = (CloseableReference) dataSource.getResult();
            Bitmap bitmap = null;
            if (!(imageReference == null || !(imageReference.get() instanceof CloseableBitmap))) {
                bitmap = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
            }
            // The listener is looked up through the helper when the result arrives; if it resolves
            // to null, the result is dropped after the reference is closed.
            final IImageLoaderStrategy.BitmapLoadCheckUrlListener callback = (IImageLoaderStrategy.BitmapLoadCheckUrlListener) ImageLoaderListenerHelper.resolveListener(info);
            KLog.debugFormatted(FrescoImageLoader.TAG, "lockObj loadImageLocalSync onNewResultImpl, bitmapLoadListener!=null->[%b], [%d] ,[%s]", new Object[]{Boolean.valueOf(callback != null), Long.valueOf(System.currentTimeMillis() - start), url});
            if (callback != null) {
                if (bitmap != null) {
                    final Bitmap copy = BitmapUtil.copyBitmap(bitmap);
                    // The reference is closed only after the copy is taken, because the underlying
                    // bitmap belongs to it; all later steps use only the copy.
                    CloseableReference.closeSafely(imageReference);
                    if (config == null || !config.isRoundAsCircle()) {
                        bitmap = copy;
                    } else {
                        bitmap = BitmapUtils.toCircleBitmap(copy);
                    }
                    // The cache holds the final form of the bitmap, so with roundAsCircle set,
                    // later cache reads return the circular bitmap.
                    loader.bitmapCache.put(url, bitmap);
                    final Bitmap finalBitmap = bitmap;
                    KHandlerThread.postToMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapChecked(finalBitmap, url);
                        }
                    });
                    return;
                }
                CloseableReference.closeSafely(imageReference);
                KLog.errorFormatted(FrescoImageLoader.TAG, "loaderImage onNewResultImpl bitmap is null [%s]", new Object[]{url});
                KHandlerThread.postToMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheckUrlResult("bitmap is null", url);
                    }
                });
                return;
            }
            CloseableReference.closeSafely(imageReference);
            KLog.warn(FrescoImageLoader.TAG, "bitmapLoadListener is null");
        }
    }

    @Override
    public void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Failures never touch the cache. The message is the cause's message, or an empty string
        // when the data source has no cause.
        KLog.errorFormatted(FrescoImageLoader.TAG, "lockObj loadImageLocalSync onFailureImpl [%s],[%s]", new Object[]{url, dataSource.getFailureCause()});
        KHandlerThread.postToMainLooper(new Runnable() {
            @Override
            public void run() {
                IImageLoaderStrategy.BitmapLoadCheckUrlListener callback = (IImageLoaderStrategy.BitmapLoadCheckUrlListener) ImageLoaderListenerHelper.resolveListener(info);
                if (callback != null) {
                    callback.onCheckUrlResult(dataSource.getFailureCause() == null ? "" : dataSource.getFailureCause().getMessage(), url);
                }
            }
        });
    }
}
