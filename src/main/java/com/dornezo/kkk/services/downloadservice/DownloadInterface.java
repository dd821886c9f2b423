/*
 * Client-side entry to the download service. Each call either finishes at once, when the APK
 * already exists on disk, or sends DownloadService an intent that names an action and carries
 * either the AppDownloadInfo or a tag. Before starting a download, it registers the caller's
 * listener in DownloadService.listenerMap under the download URL; onStartCommand looks it up there
 * to build the download callback. download picks one of four paths from the notification and
 * auto-install flags, and each path then chooses between the file on disk and a real download.
 * Errors from starting the service are logged, not thrown.
 */
package com.dornezo.kkk.services.downloadservice;

import android.content.Context;
import android.content.Intent;

import com.duowan.ark.util.KLog;
import com.duowan.kkk.AppDownloadInfo;
import com.duowan.kkk.DownloadServiceListener;
import com.duowan.kkk.DownloadUtils;

import java.io.File;

public class DownloadInterface {
    /**
     * The path is the download folder plus the name and file suffix, the same path
     * DownloadService.installApp builds.
     */
    public static void installApk(Context context, AppDownloadInfo info) {
        DownloadUtils.installApk(context, new File(info.getDownloadFolderDir(), info.getName() + info.getFileSuffix()));
    }

    public static void cancelAllDownloads(Context context) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            // onStartCommand maps this action to cancelAllTasks, which hands every stored callback
            // to the downloader for cancelling.
            intent.setAction("com.duowan.kiwi.services.downloadservice:action_cancel_all");
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadInterface", "intentAllCancel excpetion");
        }

    }

    public static void cancelDownload(Context context, String tag) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("com.duowan.kiwi.services.downloadservice:action_cancel");
            // The service reads the tag back from "extra_tag" and cancels nothing when the tag is
            // empty.
            intent.putExtra("extra_tag", tag);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadInterface", "intentCancel excpetion");
        }

    }

    /**
     * The four branches cover every combination of the two flags, so exactly one runs. For
     * example, notification on and auto-install off leads to downloadNotificationNoInstall.
     */
    public static void download(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        if(info.isNeedNotification() && info.isNeedAutoInstall()) {
            downloadNotificationInstall(context, info, listener);
        } else if(info.isNeedNotification() && !info.isNeedAutoInstall()) {
            downloadNotificationNoInstall(context, info, listener);
        } else if(!info.isNeedNotification() && info.isNeedAutoInstall()) {
            downloadNoNotificationInstall(context, info, listener);
        } else if(!info.isNeedNotification() && !info.isNeedAutoInstall()) {
            downloadNoNotificationNoInstall(context, info, listener);
        }

    }

    public static void downloadNoNotificationInstall(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        // When the file is already present, no intent is sent: the APK is installed first, then
        // the listener is told the download completed.
        if(DownloadUtils.isApkDownloaded(context, info.getDownloadFolderDir(), info.getName())) {
            installApk(context, info);
            listener.onCompleted();
        } else {
            realDownloadNoNotificationInstall(context, info, listener);
        }

    }

    public static void downloadNoNotificationNoInstall(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        if(DownloadUtils.isApkDownloaded(context, info.getDownloadFolderDir(), info.getName())) {
            listener.onCompleted();
        } else {
            realDownloadNoNotificationNoInstall(context, info, listener);
        }

    }

    public static void downloadNotificationInstall(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        // Here the listener hears onCompleted before the install starts, the reverse of the order
        // in the no-notification path.
        if(DownloadUtils.isApkDownloaded(context, info.getDownloadFolderDir(), info.getName())) {
            listener.onCompleted();
            installApk(context, info);
        } else {
            realDownloadNotificationInstall(context, info, listener);
        }

    }

    public static void downloadNotificationNoInstall(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        if(DownloadUtils.isApkDownloaded(context, info.getDownloadFolderDir(), info.getName())) {
            listener.onCompleted();
        } else {
            realDownloadNotificationNoInstall(context, info, listener);
        }

    }

    /**
     * Returns false until DownloadService.initDownloader has run.
     */
    public static boolean isTaskRunning(String tag) {
        return DownloadService.isTaskRunning(tag);
    }

    public static void realDownloadNoNotificationInstall(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        try {
            // The listener must be in the map before the intent is sent, because onStartCommand
            // reads it under the same URL key when it creates the callback. A second download of
            // the same URL replaces the earlier listener.
            DownloadService.listenerMap.put(info.getUrl(), listener);
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("com.duowan.kiwi.services.downloadservice:action_download_no_notification_install");
            // The info travels as a Serializable extra, which the service casts back after reading
            // "extra_app_info".
            intent.putExtra("extra_app_info", info);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadInterface", "realDownloadNoNotificationInstall excpetion");
        }

    }

    /**
     * Same as the method above except for the action string. onStartCommand handles all four
     * download actions with the same code and passes the action on to DownloadCallBack.create.
     */
    public static void realDownloadNoNotificationNoInstall(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        try {
            DownloadService.listenerMap.put(info.getUrl(), listener);
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("com.duowan.kiwi.services.downloadservice:action_download_no_notification_no_install");
            intent.putExtra("extra_app_info", info);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadInterface", "realDownloadNoNotificationNoInstall excpetion");
        }

    }

    public static void realDownloadNotificationInstall(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        try {
            DownloadService.listenerMap.put(info.getUrl(), listener);
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("com.duowan.kiwi.services.downloadservice:action_download_notification_install");
            intent.putExtra("extra_app_info", info);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadInterface", "realDownloadNotificationInstall excpetion");
        }

    }

    public static void realDownloadNotificationNoInstall(Context context, AppDownloadInfo info, DownloadServiceListener listener) {
        try {
            DownloadService.listenerMap.put(info.getUrl(), listener);
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("com.duowan.kiwi.services.downloadservice:action_download_notification_no_install");
            intent.putExtra("extra_app_info", info);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadInterface", "realDownloadNotificationNoInstall excpetion");
        }

    }
}
