/*
 * A Runnable that runs the loader's blocking loadBitmapWithCache for url on whatever thread
 * executes it, and throws away the returned bitmap.
 */
package com.dornezo.biz.util.image;

import android.content.Context;

class CachedBitmapLoadTask implements Runnable {
    public String url;
    public IImageLoaderStrategy.ImageDisplayConfig config;
    public Context context;
    public FrescoImageLoader loader;

    @Override
    public void run() {
        loader.loadBitmapWithCache(context, config, url);
    }
}
