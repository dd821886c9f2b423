/*
 * Configures Glide for the whole app. applyOptions sets memory cache sizing, a disk cache and the
 * default decode format, and registerComponents then routes GlideUrl loads through an OkHttp
 * client. Glide calls applyOptions while it builds itself and registerComponents afterwards, so
 * every request starts from these settings.
 */
package com.dornezo.biz.util.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * description : Glide 全局配置：内存、磁盘缓存及 OkHttp 网络加载
 */
public class CustomGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        KLog.debug("CustomGlideModule", "applyOptions");

        // Cache sizes are fractions of one full-screen bitmap: 0.2 screens for the memory cache
        // and 0.15 for the bitmap pool. Their total is capped at 0.65 of the app's memory class,
        // or 0.25 on low-memory devices.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(0.2f)
                .setBitmapPoolScreens(0.15f)
                .setMaxSizeMultiplier(0.65f)
                .setLowMemoryMaxSizeMultiplier(0.25f)
                .build();
        builder.setMemorySizeCalculator(calculator);

        // 30MB 磁盘缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 31457280L));

        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, which halves bitmap
        // memory but gives no alpha channel and fewer colours; a single request can still ask for
        // another format.
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
        );//全局默认565
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        KLog.debug("CustomGlideModule", "registerComponents");
        // Asynchronous calls made through this client run on the executor from
        // KHandlerThread.getDecodeExecutor() instead of OkHttp's own pool.
        Dispatcher dispatcher = new Dispatcher(KHandlerThread.getDecodeExecutor());
        // Connecting may take up to 5 seconds, and each read or write may block for up to 10
        // seconds, before the load fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        // replace removes Glide's default GlideUrl-to-InputStream loaders, so this client handles
        // every such URL load.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
