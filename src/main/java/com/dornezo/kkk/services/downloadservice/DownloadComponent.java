/*
 * Serves the download component interface by passing every call to the static methods of
 * DownloadInterface or DownloadService. It keeps no state of its own.
 */
package com.dornezo.kkk.services.downloadservice;

import android.content.Context;

import com.duowan.kkk.AppDownloadInfo;
import com.duowan.kkk.DownloadServiceListener;
import com.duowan.kkk.IDownloadComponent;
import com.dornezo.mtp.utils.StringUtils;
import com.teldevia.oak.componentkit.service.AbsXService;

public class DownloadComponent extends AbsXService implements IDownloadComponent {

    @Override
    public void startDownload(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        DownloadInterface.download(context, info, listener);
    }

    @Override
    public boolean isPackageInstalled(String tag) {
        return DownloadInterface.isTaskRunning(tag);
    }

    @Override
    public void launchApp(Context context, String tag) {
        // A null or empty tag cancels every download; any other tag cancels only that one.
        if(StringUtils.isNullOrEmpty(tag)) {
            DownloadInterface.cancelAllDownloads(context);
        } else {
            DownloadInterface.cancelDownload(context, tag);
        }

    }

    @Override
    public boolean hasApkFile(String tag) {
        return DownloadService.isTaskExist(tag);
    }
}
