/*
 * Abstract download engine: subclasses start a DownloadRequest that reports to a CallBack, answer
 * whether a task exists or is running by URL, pause one task by tag or all tasks, set or lift
 * global and per-URL speed limits, and cancel one task or all, receiving the DownloadCallBack
 * instances involved.
 */
package com.dornezo.kkk.services.downloadservice.downloader;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadRequest;

import java.util.List;

public abstract class AbsDownloader {
    public abstract void download(DownloadRequest request, String str, CallBack callBack);

    public abstract boolean isTaskExist(String url);

    public abstract boolean isTaskRunning(String url);

    public abstract void pause(String tag);

    public abstract void pauseAll();

    public abstract void setGlobalSpeedLimit(long speedlimit);

    public abstract void setTaskSpeedLimit(String url, long limit);

    public abstract void stopGlobalSpeedLimit();

    public abstract void stopTaskSpeedLimit(String url);

    public abstract void cancel(String tag, DownloadCallBack downloadCallBack);

    public abstract void cancelAll(List<DownloadCallBack> list);
}
