/*
 * Serves as the app's single entry point for image loading by forwarding every strategy call
 * unchanged to one shared FrescoImageLoader. getInstance() creates the ImageLoader lazily under
 * the class lock, and the constructor sets BitmapCache parameters with a 35% memory share. The
 * delegate lives in a holder class, so it is created on the first getDelegate() call and stays the
 * same object however many ImageLoader instances exist. Because this class implements
 * IImageLoaderStrategy, the nested types are reachable as ImageLoader.ImageDisplayConfig and
 * similar, which is how ImageConfigOptions names them.
 */
package com.dornezo.biz.util.image;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.biz.util.callback.ICallBack;

public class ImageLoader implements IImageLoaderStrategy {
    /**
     * Public and non-final, so it can be replaced from outside; getInstance() creates an instance
     * only while this is null.
     */
    public static ImageLoader instance;

    public ImageLoader() {
        BitmapCache.ImageCacheParams cacheParams = new BitmapCache.ImageCacheParams();
        cacheParams.setMemCacheSizePercent(0.35f); // Set memory cache to 35% of app memory
        BitmapCache.setCacheParams(cacheParams);
    }

    public synchronized static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    @Override
    public void setPaused(boolean pause) {
        getDelegate().setPaused(pause);
    }

    @Override
    public void displayBitmap(View v, String url, ImageDisplayConfig config, BitmapLoadListener listener) {
        getDelegate().displayBitmap(v,url,config,listener);
    }

    @Override
    public void init(Context context, ICallBack.ImgMonitorCallBack imgMonitorCallBack, ImageLoaderParam imageLoaderParam) {
        getDelegate().init(context,imgMonitorCallBack, imageLoaderParam);
    }

    @Override
    public void loadImageWithThumbnail(String keyName, String thumbName, SimpleDraweeView imageView, ImageDisplayConfig config, ImageLoadListener listener, boolean isApkCheckUrl) {
        getDelegate().loadImageWithThumbnail(keyName,thumbName,imageView,config,listener,isApkCheckUrl);
    }

    @Override
    public void loadBitmap(String url, ImageDisplayConfig config, BitmapLoadListener listener) {
        getDelegate().loadBitmap(url,config,listener);
    }

    @Override
    public void displayImage(String keyName, SimpleDraweeView imageView) {
        getDelegate().displayImage(keyName,imageView);
    }

    @Override
    public void displayImageWithListener(String keyName, SimpleDraweeView imageView, ImageDisplayConfig config, ImageLoadListener listener) {
        getDelegate().displayImageWithListener(keyName,imageView,config,listener);
    }

    @Override
    public void displayImageWithConfig(String url, SimpleDraweeView imageView, ImageDisplayConfig config) {
        getDelegate().displayImageWithConfig(url,imageView,config);
    }

    public final IImageLoaderStrategy getDelegate() {
        return FrescoImageLoaderHolder.instance;
    }
    /**
     * The JVM initialises this holder class, and with it the FrescoImageLoader, once and
     * thread-safely, on first access.
     */
    public static class FrescoImageLoaderHolder {
        public static final FrescoImageLoader instance = new FrescoImageLoader();
    }
}
