/*
 * Caches each loaded bitmap in the loader's bitmapCache under url, but only when glideSyncLoad is
 * off; load failures are ignored.
 */
package com.dornezo.biz.util.image;

import android.graphics.Bitmap;

class BitmapCachingListener implements IImageLoaderStrategy.BitmapLoadListener {
    public String url;
    public FrescoImageLoader loader;

    @Override
    public void onLoadingComplete(Bitmap bitmap) {
        if (!loader.glideSyncLoad) {
            loader.bitmapCache.put(url, bitmap);
        }
    }

    @Override
    public void onLoadingFail(String msg) {

    }
}
