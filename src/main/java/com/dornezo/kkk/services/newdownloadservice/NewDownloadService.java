/*
 * Runs as an Android started service that turns intents into downloader calls. onCreate fetches
 * the shared MultiThreadDownloader. Each intent's action then chooses what to do: start one
 * download, start a list of downloads, pause or cancel one task, or pause or cancel all tasks. To
 * start a download, a NewDownloadInfo is converted into a DownloadRequest, given a task ID, and
 * paired with a NewDownloadCallbackAdapter that reports progress back.
 */
package com.dornezo.kkk.services.newdownloadservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.aspsine.multithreaddownload.DownloadRequest;
import com.duowan.ark.util.KLog;
import com.duowan.kkk.download.NewDownloadInfo;
import com.dornezo.kkk.services.downloadservice.downloader.MultiThreadDownloader;

import java.io.File;
import java.util.List;

public class NewDownloadService extends Service {

    public MultiThreadDownloader downloader;

    /**
     * Copies the URL, target directory, file name, clear-old-file flag and MD5 from the info into
     * the request builder.
     */
    public final DownloadRequest buildRequest(NewDownloadInfo downloadInfo) {

        DownloadRequest.Builder builder = new DownloadRequest.Builder().i(downloadInfo.getUrl())
                .c(new File(downloadInfo.getDownloadDirPath()))
                .h(downloadInfo.getDownloadFileName())
                .d(downloadInfo.isNeedClearOldFile())
                .b(downloadInfo.getFileMd5());

        // Priorities 2, 1 and 0 each make their own builder call. Any other value makes none, so
        // the builder's default stands.
        switch (downloadInfo.getPriority()) {
            case 2:
                builder.e();
                break;
            case 1:
                builder.g();
                break;
            case 0:
                builder.f();
                break;
        }

        return builder.a();
    }

    /**
     * A null info is skipped quietly. That covers a download intent whose extra is missing.
     */
    public final void startDownload(NewDownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            KLog.debug("NewDownloadService", "new download " + downloadInfo.toString());
            downloader.download(buildRequest(downloadInfo), taskIdOf(downloadInfo),
                    new NewDownloadCallbackAdapter(downloadInfo));
        }
    }

    /**
     * The task ID is the info's id when it is non-empty, otherwise the URL. Pause and cancel
     * intents must pass this same string as "id" to reach the task.
     */
    public final String taskIdOf(NewDownloadInfo downloadInfo) {
        return !TextUtils.isEmpty(downloadInfo.getId()) ? downloadInfo.getId() :
                downloadInfo.getUrl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate before any onStartCommand, so downloader is set before the action
        // handlers use it.
        downloader = MultiThreadDownloader.getInstance(this);
        KLog.debug("NewDownloadService", "service start");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action is ignored. Unknown actions fall through the switch unhandled.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        switch (intent.getAction()) {
            case "com.duowan.kiwi.services.downloadservice:action_download":
                NewDownloadInfo info = intent.getParcelableExtra("download_info");
                startDownload(info);
                break;
            case "com.duowan.kiwi.services.downloadservice:action_download_list":
                List<NewDownloadInfo> infos = intent.getParcelableArrayListExtra("download_info_list");
                if (infos != null) {
                    for (NewDownloadInfo info02 : infos) {
                        startDownload(info02);
                    }
                }
                break;
            case "com.duowan.kiwi.services.downloadservice:action_pause_all":
                downloader.pauseAll();
                break;
            case "com.duowan.kiwi.services.downloadservice:action_pause":
                String id = intent.getStringExtra("id");
                downloader.pause(id);
                break;
            case "com.duowan.kiwi.services.downloadservice:action_cancel_all":
                downloader.cancelAll(null);
                break;
            case "com.duowan.kiwi.services.downloadservice:action_cancel":
                String cancelId = intent.getStringExtra("id");
                downloader.cancel(cancelId, null);
                break;
        }
        // Every path returns START_NOT_STICKY, so the system does not restart the service with a
        // null intent after killing it.
        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only works through startService
        // intents.
        return null;
    }

}
