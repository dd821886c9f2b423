/*
 * Implements AbsDownloader on top of the Halley downloader, keying tasks by a tag derived from
 * each URL rather than by the URL itself. Every per-URL operation maps the URL through urlToTag
 * and scans the downloader's task list with findTaskByTag, comparing against the String tag that
 * download() attaches to each task it creates. New tasks get a HalleyDownloadListenerWrapper that
 * forwards Halley events to the caller's CallBack. Because history saving is switched on in the
 * constructor, isTaskExist can still find a URL whose task has left the live list.
 */
package com.dornezo.kkk.services.downloadservice.downloader;

import android.content.Context;
import android.net.Uri;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.tencent.halley.HalleyAgent;
import com.tencent.halley.HalleyInitParam;
import com.tencent.halley.common.HalleyException;
import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.HistoryTask;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.StringUtils;

import java.util.List;

/**
 * 基于腾讯Halley SDK的文件下载器实现
 */
@SuppressWarnings("All")
public class HalleyDownloader extends AbsDownloader {

    static final String TAG = "HalleyDownloader";
    /**
     * Shared Halley client obtained in the constructor; every operation below goes through it, and
     * it is also handed to each listener wrapper.
     */
    public Downloader downloader;

    public HalleyDownloader(Context context) {
        // HalleyAgent.init must run before getDownloader, and both receive this same param object.
        HalleyInitParam param = new  HalleyInitParam(context,3024,"","");
        HalleyAgent.init(param);
        downloader =  HalleyAgent.getDownloader(param);
        // History is what isTaskExist scans once a task no longer appears in getAllTasks.
        downloader.setSaveHistoryTasks(true); //设置是否要保存下载历史
    }

    /**
     * The result is never empty: an empty URL gives "default_tag", and a non-empty one gives
     * either the tag or the URL itself. A null scheme or path is concatenated as the text "null".
     */
    public static String urlToTag(String url) {
        if (FP.isEmptyText(url))
            return "default_tag";

        // Host and query are dropped, so URLs that differ only in host or query string share one
        // tag and thus one task. For example, a URL with scheme https, path /a/b.apk and query
        // ?v=2 gives "https/a/b.apk".
        Uri uri = Uri.parse(url);
        //以scheme和path拼接作为tag，不含查询参数
        String tag = uri.getScheme()+ uri.getPath();
        return FP.isEmptyText(tag) ? url : tag;
    }

    /**
     * Linear scan that returns the first task whose tag equals the given one, or null. Since
     * urlToTag never yields "", tasks without a String tag never match.
     */
    public final DownloaderTask findTaskByTag(String tag) {
        List<DownloaderTask> allTasks = downloader.getAllTasks();
        for (DownloaderTask downloaderTask : allTasks) {
            String taskTag = getTaskTag(downloaderTask);
            if (StringUtils.equal(tag,taskTag)){
                return downloaderTask;
            }
        }
        return null;
    }

    /**
     * A null task and a tag of any type other than String both collapse to "".
     */
    public final String getTaskTag(DownloaderTask task) {
        if (task == null) {
            return "";
        }

        Object tag = task.getTag();
        return tag instanceof String ? (String) tag : "";
    }

    @Override
    public void cancel(String url, final DownloadCallBack callBack) {
        // A missing task is not an error; the callback below is still posted.
        DownloaderTask task = findTaskByTag(urlToTag(url));
        if (task != null) {
            downloader.deleteTask(task, true);
        }
        // a() is delivered on the main handler rather than on the calling thread, and only when a
        // callback was given.
        DSBaseApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null){
                    callBack.a();
                }
            }
        });
    }

    @Override
    public void cancelAll(final List callBacks) {
        List<DownloaderTask> allTasks = downloader.getAllTasks();
        for (DownloaderTask downloaderTask : allTasks) {
            // Completed tasks are left in place; only unfinished ones are deleted, with true as
            // deleteTask's second argument.
            if (!downloaderTask.isCompleted()){
                downloader.deleteTask(downloaderTask,true);
            }
        }
        // Each callback gets a() on the main thread, whether or not any task was deleted. The raw
        // list must be non-null, and its elements are cast to CallBack.
        DSBaseApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CallBack d : (List<CallBack>)callBacks) {
                    d.a();
                }
            }
        });
    }

    @Override
    public void download(DownloadRequest request, String url, CallBack callBack) {

        String downloadTag = urlToTag(url);
        // One tag maps to one task: a second download of a URL whose tag already exists resumes
        // that task instead of creating another.
        DownloaderTask task = findTaskByTag(downloadTag);

        if (task != null) {
            try {
                // On this path the new callBack is not attached; events keep going to the wrapper
                // made when the task was first created.
                task.resume();
            } catch (HalleyException e) {
                // Failures are only logged, so the caller gets no callback when a resume or a
                // create fails.
                KLog.errorException(TAG,e);
            }
        } else {
            HalleyDownloadListenerWrapper wrapper = new HalleyDownloadListenerWrapper(downloader,callBack);
            try {
                DownloaderTask downloaderTask = downloader.createNewTask(request.f(),
                        request.b().getAbsolutePath(),
                        request.e().toString(),wrapper);
                // Setting the tag is what lets findTaskByTag, and through it pause, cancel and the
                // speed-limit methods, locate this task later.
                downloaderTask.setTag(downloadTag);
                downloader.addNewTask(downloaderTask);
            } catch (HalleyException e) {
                KLog.errorException(TAG,e);
            }
        }
    }

    @Override
    public boolean isTaskExist(String url) {
        //由于halley下载，任务完成后记录会被删除，因此需要查看历史记录
        String downloadTag = urlToTag(url);
        DownloaderTask task = findTaskByTag(downloadTag);
        if (task != null){
            return true;
        }

        // History entries carry only a URL, so each one is mapped through urlToTag and compared
        // the same way as a live task's tag.
        List<HistoryTask> historyTasks = downloader.getHistoryTasks();
        for (HistoryTask historyTask : historyTasks) {
            if (StringUtils.equal(urlToTag(historyTask.getUrl()),downloadTag)){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTaskRunning(String url) {
        DownloaderTask task = findTaskByTag(urlToTag(url));
        // Returns false both when no task has the tag and when the task exists but is not running.
        return task != null && task.isRunning();
    }

    @Override
    public void pause(String url) {
        String downloadTag = urlToTag(url);
        DownloaderTask task = findTaskByTag(downloadTag);
        // Unknown URLs are ignored silently.
        if (task != null) {
            KLog.debug(TAG, "pause,tag:" + downloadTag);
            task.pause();
        }
    }

    @Override
    public void pauseAll() {
        KLog.debug(TAG, "pauseAll");
        // Pauses through the downloader in one call instead of looking up tasks by tag as pause()
        // does.
        downloader.pauseTasks(true, true);

    }

    @Override
    public void setGlobalSpeedLimit(long maxSpeed) {
        //Halley Download 未找到全局限速设置接口
        ArkUtils.logDebug("setGlobalSpeedLimit,halley downloader not support yet");
    }

    @Override
    public void setTaskSpeedLimit(String url, long maxSpeed) {
        // The log shows the derived tag, not the full URL.
        KLog.infoFormatted(TAG, "setTaskSpeedLimit,url:%s,max speed:%s", urlToTag(url), maxSpeed);
        List<DownloaderTask> allTasks = downloader.getAllTasks();
        for (DownloaderTask downloaderTask : allTasks) {
            String taskTag = getTaskTag(downloaderTask);
            if (StringUtils.equal(urlToTag(url),taskTag)){
                // maxSpeed is narrowed to int, so values above Integer.MAX_VALUE wrap. Only the
                // first task with the tag is changed.
                downloaderTask.setTaskSpeedLimit((int)maxSpeed);
                break;
            }
        }
    }

    @Override
    public void stopGlobalSpeedLimit() {
        // Like setGlobalSpeedLimit, this only logs and changes nothing.
        ArkUtils.logDebug("stopGlobalSpeedLimit,halley downloader not support yet");
    }

    @Override
    public void stopTaskSpeedLimit(String url) {
        String taskTag = urlToTag(url);
        KLog.info(TAG, "stopTaskSpeedLimit,url:"+taskTag);
        List<DownloaderTask> allTasks = downloader.getAllTasks();
        for (DownloaderTask downloaderTask : allTasks) {
            if (StringUtils.equal(urlToTag(url),getTaskTag(downloaderTask))){
                // Writes 0 as the limit on the first task with the matching tag; if no task
                // matches, nothing changes.
                downloaderTask.setTaskSpeedLimit(0);
                break;
            }
        }
    }
}
