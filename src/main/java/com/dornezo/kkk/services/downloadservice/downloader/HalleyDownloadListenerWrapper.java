/*
 * Bridges a Halley download task's lifecycle events onto the multithread-download CallBack
 * supplied by HalleyDownloader.download(), which creates one wrapper for each new task. Only the
 * Mainloop variants do anything: each logs and, except for Pending, forwards to a CallBack method,
 * while every Subloop variant is empty. The downloader reference is used only so a completed task
 * can be deleted before the callback hears of it.
 */
package com.dornezo.kkk.services.downloadservice.downloader;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.duowan.ark.util.KLog;
import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

/**
 * 对现有的CallBack接口实现监听，在监听方法被调用时转到现有的CallBack接口
 */
class HalleyDownloadListenerWrapper implements DownloaderTaskListener{

    private static final String TAG = "HalleyDownloadListenerW";

    //halley任务回调
    public final CallBack  callBack;
    //halley下载客户端
    public final Downloader downloader;

    /**
     * Neither argument is checked, so a null callBack or downloader fails only when an event
     * arrives.
     */
    public HalleyDownloadListenerWrapper(Downloader downloader, CallBack callBack) {
        this.callBack = callBack;
        this.downloader = downloader;
    }

    @Override
    public void onTaskCompletedMainloop(final DownloaderTask downloaderTask)
    {
        KLog.debug(TAG,"onTaskCompletedMainloop");
        // The finished task is deleted with false as deleteTask's second argument before g() runs,
        // unlike HalleyDownloader.cancel, which passes true.
        downloader.deleteTask(downloaderTask, false);
        callBack.g();
    }

    @Override
    public void onTaskCompletedSubloop(final DownloaderTask downloaderTask){
    }

    @Override
    public void onTaskDetectedMainloop(final DownloaderTask downloaderTask)
    {
        KLog.debug(TAG, "onTaskDetectedMainloop");
        // Forwards the task's total length to e(), always with true as the second argument.
        callBack.e(downloaderTask.getTotalLength(), true);
    }

    @Override
    public void onTaskDetectedSubloop(final DownloaderTask downloaderTask)
    {
    }

    @Override
    public void onTaskFailedMainloop(final DownloaderTask downloaderTask)
    {
        KLog.debug(TAG, "onTaskFailedMainloop");
        // Halley's fail code and fail info are packed into a DownloadException so that f()
        // receives them in the callback library's own error type.
        callBack.f(new DownloadException(downloaderTask.getFailCode(),downloaderTask.getFailInfo()));
    }

    @Override
    public void onTaskFailedSubloop(final DownloaderTask downloaderTask){
    }


    @Override
    public void onTaskPausedMainloop(final DownloaderTask downloaderTask)
    {
        KLog.debug(TAG, "onTaskPausedMainloop");
        callBack.b();
    }

    @Override
    public void onTaskPausedSubloop(final DownloaderTask downloaderTask)
    {
    }

    @Override
    public void onTaskPendingMainloop(final DownloaderTask downloaderTask)
    {
        KLog.debug(TAG, "onTaskPendingMainloop");
    }

    @Override
    public void onTaskReceivedMainloop(final DownloaderTask downloaderTask)
    {
        long rcvLength = downloaderTask.getReceivedLength();
        long totalLength = downloaderTask.getTotalLength();
        // Scales the ratio by 10000, truncates to int, then divides by 100, giving a percentage
        // cut (not rounded) to two decimals: 1234 of 5000 bytes gives 0.2468, then 2468, then
        // 24.68. With a total of 0, 0/0 is NaN and casts to 0, while a positive received length
        // gives infinity, which the cast clamps to Integer.MAX_VALUE.
        final float percent = (int)(((float)rcvLength / totalLength)*10000)/(float)100;

        KLog.debugFormatted(TAG, "onTaskReceivedMainloop,received length:%s,total length:%s,precent:%s", rcvLength,totalLength, percent);
        // rcvLength and totalLength are passed exactly as read; only percent is truncated.
        callBack.onProgress(rcvLength,totalLength,percent);
    }

    @Override
    public void onTaskReceivedSubloop(final DownloaderTask downloaderTask)
    {
    }

    @Override
    public void onTaskStartedMainloop(final DownloaderTask downloaderTask){
        KLog.debug(TAG, "onTaskStartedMainloop");
        // d() is called before onConnecting(), so anything d() triggers runs first.
        callBack.d();
        callBack.onConnecting();
    }

    @Override
    public void onTaskStartedSubloop(final DownloaderTask downloaderTask)
    {
    }
}
