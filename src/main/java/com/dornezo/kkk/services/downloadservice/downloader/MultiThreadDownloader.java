/*
 * Implements AbsDownloader as a process-wide singleton that passes each call straight to a
 * DownloadManager obtained from DownloadManager.k(). The manager is configured once, in the
 * private constructor, and is handed an OkHttpConnectManager and a KLogLogger through
 * DownloadConfiguration.Builder. URLs reach the manager unchanged, unlike in HalleyDownloader,
 * which keys tasks by a derived tag. Callers must go through getInstance, and the Context from its
 * first call is the one the manager is set up with.
 */
package com.dornezo.kkk.services.downloadservice.downloader;

import android.content.Context;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadInfo;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.aspsine.multithreaddownload.config.DownloadConfiguration;
import com.torletra.applibrary.DSArkValue;
import com.duowan.ark.util.KLog;

import java.util.List;

/**
 * 基于MultiThreadDownload库的下载器实现
 */

public class MultiThreadDownloader extends AbsDownloader {

    private final static String TAG = "MultiThreadDownloader";

    /**
     * Initialised in the field declaration, so it already exists when the constructor passes it
     * the configuration via l().
     */
    private DownloadManager mDownloadManager = DownloadManager.k();

    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile MultiThreadDownloader instance;

    private MultiThreadDownloader(Context context) {
        // The boolean given to c() is true for snapshot builds or when no version code is set.
        mDownloadManager.l(context,
                new DownloadConfiguration.Builder()
                        .b(new OkHttpConnectManager())
                        .c(DSArkValue.isSnapshotActive() || DSArkValue.hasNoVersionCode())/*debug*/
                        .d(new KLogLogger())
                        .a());
    }

    /**
     * Double-checked locking: the unsynchronised check keeps later calls lock-free, and the second
     * check inside the lock stops two racing first calls from building two instances. The context
     * argument is ignored once an instance exists.
     */
    public static MultiThreadDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiThreadDownloader.class) {
                if (instance == null) {
                    instance = new MultiThreadDownloader(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void cancel(String url, DownloadCallBack callBack) {
        KLog.debug(TAG, "cancel");
        // The callback is not notified, unlike in HalleyDownloader.cancel, which posts a() to it.
        mDownloadManager.c(url);
    }

    @Override
    public void cancelAll(List<DownloadCallBack> callBacks) {
        KLog.debug(TAG, "cancelAll");
        // callBacks is likewise ignored.
        mDownloadManager.d();
    }

    @Override
    public void download(DownloadRequest request, String tag, CallBack callBack) {
        KLog.debug(TAG, "download,tag:" + tag);
        mDownloadManager.h(request, tag, callBack);
    }

    /**
     * 计算当前正在下载的任务进度
     *
     * @param url 下载标识
     * @return 当前下载进度
     */
    public float getCurrentProgress(String url) {
        // Falls back to 0.0f when j() returns no info, so an unknown URL reads as zero progress.
        DownloadInfo info = mDownloadManager.j(url);
        if (info != null) {
            return info.f();
        }
        return 0.0f;
    }

    @Override
    public boolean isTaskExist(String url) {
        // m() is the same check isTaskRunning uses, so any task it reports also counts as
        // existing; otherwise the answer comes from i().
        return mDownloadManager.m(url) || mDownloadManager.i(url);
    }

    @Override
    public boolean isTaskRunning(String url) {
        return mDownloadManager.m(url);
    }


    @Override
    public void pause(String url) {
        KLog.debug(TAG, "pause:" + url);
        mDownloadManager.n(url);
    }

    @Override
    public void pauseAll() {
        KLog.debug(TAG, "pauseAll");
        mDownloadManager.o();

    }

    @Override
    public void setGlobalSpeedLimit(long maxSpeed) {
        KLog.debug(TAG, "setGlobalSpeedLimit,max speed:" + maxSpeed);
        mDownloadManager.p(maxSpeed);
    }

    @Override
    public void setTaskSpeedLimit(String url, long maxSpeed) {
        KLog.debug(TAG, "setTaskSpeedLimit,url:" + url + ",max speed:" + maxSpeed);
        mDownloadManager.q(url, maxSpeed);
    }

    @Override
    public void stopGlobalSpeedLimit() {
        KLog.debug(TAG, "stopGlobalSpeedLimit");
        mDownloadManager.r();
    }

    @Override
    public void stopTaskSpeedLimit(String url) {
        KLog.debug(TAG, "stopTaskSpeedLimit,url:" + url);
        mDownloadManager.s(url);
    }
}
