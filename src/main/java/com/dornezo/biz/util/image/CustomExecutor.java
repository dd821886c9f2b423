/*
 * Supplies Fresco's thread pools by mapping each of its task roles to executors from
 * KHandlerThread. Local storage reads and writes and thumbnail work share one executor, decoding
 * gets the IO-bound pool, background work the background pool. Each instance creates its own
 * single-thread scheduler.
 */
package com.dornezo.biz.util.image;

import com.duowan.ark.util.thread.KHandlerThread;
import com.facebook.imagepipeline.core.ExecutorSupplier;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Fresco 使用的线程池配置，复用 KHandlerThread 提供的线程池
 * */
public class CustomExecutor implements ExecutorSupplier {
    /**
     * Comes from the network pool and serves local reads, local writes and thumbnail production.
     */
    public final Executor ioExecutor;
    public final Executor decodeExecutor;
    public final Executor backgroundExecutor;
    /**
     * Same network pool as ioExecutor, so lightweight tasks compete with storage work.
     */
    public final Executor lightweightExecutor;
    public final ScheduledExecutorService scheduledExecutor;

    public CustomExecutor() {
        ioExecutor = KHandlerThread.getNetworkExecutor();
        decodeExecutor = KHandlerThread.getIoBoundExecutor();
        backgroundExecutor = KHandlerThread.getBackgroundExecutor();
        lightweightExecutor = KHandlerThread.getNetworkExecutor();
        // Created per instance and never shut down here, so each instance keeps one scheduler
        // thread.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    /** 本地缓存读取时使用 */
    @Override
    public Executor forLocalStorageRead() {
        return ioExecutor;
    }

    /** 本地缓存写入时使用 */
    @Override
    public Executor forLocalStorageWrite() {
        return ioExecutor;
    }

    /**
     * 解码线程池
     */
    @Override
    public Executor forDecode() {
        return decodeExecutor;
    }

    /**
     * 缩略图线程池
     */
    @Override
    public Executor forThumbnailProducer() {
        return ioExecutor;
    }

    /**
     * 后台任务线程池
     */
    @Override
    public Executor forBackgroundTasks() {
        return backgroundExecutor;
    }

    /**
     * 后台定时任务线程
     */
    @Override
    public ScheduledExecutorService scheduledExecutorServiceForBackgroundTasks() {
        return scheduledExecutor;
    }

    /**
     * 轻量级后台任务线程池
     */
    @Override
    public Executor forLightweightBackgroundTasks() {
        return lightweightExecutor;
    }
}
