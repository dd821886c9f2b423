/*
 * Turns the download library's lifecycle callbacks for one AppDownloadInfo into app state. Each
 * event updates the info's status, progress and size text, sends it as a local broadcast, redraws
 * an optional custom notification whose button fires pause, resume or install intents at
 * DownloadService, and forwards the event to an optional DownloadServiceListener. DownloadService
 * is put in the foreground when a download starts and taken out of it on cancel, pause and
 * completion. A failure while on Wi-Fi restarts the download through DownloadService as long as
 * DownloadErrorHelper grants the URL another try; every other failure goes to handleFailure.
 * Notification fields are created only when showNotification is set, and Oppo, Vivo and MIUI
 * devices get adjusted flags, delivery and colors.
 */
package com.dornezo.kkk.services.downloadservice.downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.speedlimit.SpeedLimitManager;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kkk.AppDownloadInfo;
import com.duowan.kkk.DownloadServiceListener;
import com.duowan.kkk.DownloadUtils;
import com.dornezo.biz.download.impl.R;
import com.dornezo.biz.util.ColorUtils;
import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.biz.util.image.ImageConfigOptions;
import com.dornezo.biz.util.image.ImageLoader;
import com.dornezo.kkk.base.notification.KiwiNotificationChannel;
import com.dornezo.kkk.base.notification.NotificationChannelChecker;
import com.dornezo.kkk.base.notification.NotificationColorUtils;
import com.dornezo.kkk.base.notification.OppoNotifyUtils;
import com.dornezo.kkk.base.notification.VivoNotifyUtils;
import com.dornezo.kkk.services.downloadservice.DownloadService;
import com.dornezo.kkk.services.downloadservice.notification.NotificationID;
import com.dornezo.kkk.services.downloadservice.util.DownloadErrorHelper;
import com.dornezo.kkk.services.downloadservice.util.DownloadReporter;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class DownloadCallBack implements CallBack {

    /**
     * Cache for isMiui(): once miuiChecked is true, the stored isMiui is returned without running
     * getprop again.
     */
    public static boolean miuiChecked;
    public static boolean isMiui;
    public static String miuiVersionKey = "ro.miui.ui.version.name";
    public boolean autoInstall;
    public Context context;
    public LocalBroadcastManager broadcastManager;
    public NotificationManager notificationManager;
    /**
     * One builder serves every event, so settings made earlier, such as the install content intent
     * from g() or Oppo's forced flags, carry into later notifications; it is null when
     * notifications are off.
     */
    public Notification.Builder notificationBuilder;
    /**
     * Derived from the URL, so each update replaces the same notification, and the install, pause
     * and resume PendingIntents use it as their request code; it stays 0 when notifications are
     * off.
     */
    public int notificationId;
    public AppDownloadInfo downloadInfo;
    public DownloadService service;
    public DownloadServiceListener listener;
    public String action;
    public boolean showNotification;

    /**
     * Start of the current speed sample in onProgress: the milliseconds and byte count at the last
     * refresh, with 0 meaning no sample yet.
     */
    public long lastTime;
    public long lastBytes;
    /**
     * Set asynchronously by the icon loader; updates drawn before it arrives carry no icon.
     */
    public Bitmap icon;
    public boolean showIcon = true;

    public DownloadCallBack(Context context, AppDownloadInfo downloadInfo, String action,
                            DownloadServiceListener listener, boolean showNotification, boolean autoInstall, DownloadService service) {
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
        this.service = service;
        this.listener = listener;
        this.action = action;
        this.showNotification = showNotification;
        this.autoInstall = autoInstall;
        // The notification manager, builder and id exist only in this branch, which is why every
        // notification step elsewhere checks showNotification first.
        if (showNotification) {
            notificationId = NotificationID.computeHashId(downloadInfo.getUrl());
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new Notification.Builder(context);
            notificationBuilder.setTicker(this.downloadInfo.getName());
            // From Android O a notification without a channel is not shown, so the builder is tied
            // to the download channel here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                KiwiNotificationChannel.Channel channel = new KiwiNotificationChannel.Channel(KiwiNotificationChannel.defaultChannelId,
                        DSBaseApp.application.getString(R.string.download_channel_info),
                        DSBaseApp.application.getString(R.string.download_channel_info));
                notificationBuilder.setChannelId(KiwiNotificationChannel.getChannelId(channel));
            }
            // The icon is fetched once per callback; the listener only stores the bitmap, and
            // updateNotification attaches it on the next non-throttled update.
            if (!FP.isEmptyText(downloadInfo.getIconUrl()) && showIcon) {
                ImageLoader.getInstance().loadBitmap(downloadInfo.getIconUrl(),
                        ImageConfigOptions.fitCenterSizedConfig,
                        new IImageLoaderStrategy.BitmapLoadListener() {
                            @Override
                            public void onLoadingComplete(Bitmap bitmap) {
                                KLog.debug("DownloadCallBack", "onLoadingComplete");
                                icon = bitmap;
                            }

                            @Override
                            public void onLoadingFail(String str) {
                                KLog.error("DownloadCallBack", "load icon fail:" + str);
                            }
                        });
            }
        }
    }

    /**
     * Uses the application context and takes the notification and auto-install choices from
     * appInfo's own flags.
     */
    public static DownloadCallBack create(final DownloadService service,
                                          final AppDownloadInfo appInfo,
                                          final String action,
                                          final DownloadServiceListener listener) {
        return new Builder()
                .setAction(action).setContext(DSBaseApp.application)
                .setDownloadInfo(appInfo).setAction(action)
                .setShowNotification(appInfo.isNeedNotification())
                .setAutoInstall(appInfo.isNeedAutoInstall())
                .setListener(listener)
                .setService(service)
                .build();
    }

    public static boolean isMiui() {
        if (miuiChecked)
            return isMiui;

        // A missing or empty MIUI version property, including null from a failed read, counts as
        // not MIUI.
        final String versionName = getSystemProperty(miuiVersionKey);
        isMiui = !TextUtils.isEmpty(versionName);
        miuiChecked = true;
        return isMiui;
    }

    /**
     * Runs the getprop command in a child process and returns its single output line, or null when
     * it prints nothing.
     */
    public static String getSystemProperty(String propName) {
        BufferedReader input = null;
        Process p = null;
        try {
            // Only the first output line is read. On any failure null is returned, and the reader
            // is closed and the process destroyed either way.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            return input.readLine();
        } catch (IOException ex) {
            KLog.errorThrowable("DownloadCallBack", "Unable to read sysprop " + propName, ex);
            return null;
        } catch (Exception e) {
            KLog.errorException("DownloadCallBack", e);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    KLog.errorThrowable("DownloadCallBack", "Exception while closing InputStream", e);
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
    }

    /**
     * Cancel handling: releases the URL's retry allowance in DownloadErrorHelper, resets the
     * status to 0 with zero progress and empty size text, and broadcasts it. The cancelled view is
     * posted and then the notification is removed by id, before the listener is told and the
     * foreground state is dropped.
     */
    @Override
    public void a() {
        DownloadErrorHelper.release(downloadInfo.getUrl());
        downloadInfo.setStatus(0);
        downloadInfo.setProgress(0f);
        downloadInfo.setDownloadPerSize("");
        broadcastStatus(downloadInfo);
        if (showNotification) {
            RemoteViews views = createRemoteViews();
            views.setTextViewText(R.id.tv_name, downloadInfo.getName());
            views.setTextViewText(R.id.tv_speed, context.getString(R.string.download_cancel));
            views.setTextViewText(R.id.tv_detail, "");
            views.setViewVisibility(R.id.ibtn_download, View.GONE);
            updateNotification(views);
            notificationManager.cancel(notificationId);
        }

        if (null != listener) {
            listener.onDownloadCanceled();
        }
        stopForegroundNotification();
    }

    /**
     * Pause handling: status 3 is broadcast, the notification stops being ongoing and its button
     * switches to resume, and DownloadReporter receives the bytes finished so far.
     */
    @Override
    public void b() {
        DownloadErrorHelper.release(downloadInfo.getUrl());
        downloadInfo.setStatus(3);
        broadcastStatus(downloadInfo);
        if (showNotification) {
            RemoteViews views = createRemoteViews();
            views.setTextViewText(R.id.tv_name, downloadInfo.getName());
            views.setTextViewText(R.id.tv_speed, context.getString(R.string.download_pause));
            views.setTextViewText(R.id.tv_detail, downloadInfo.getDownloadPerSize());
            views.setProgressBar(R.id.download_progressbar, 100, downloadInfo.getIntProgress(), false);
            views.setImageViewResource(R.id.ibtn_download, R.drawable.background_to_resume_selector);
            views.setOnClickPendingIntent(R.id.ibtn_download, createResumeIntent());
            views.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            setOngoing(false);
            updateNotification(views);
        }

        if (null != listener) {
            listener.onDownloadPaused();
        }
        stopForegroundNotification();
        DownloadReporter.getInstance().onPauseOrComplete(downloadInfo.getUrl(), downloadInfo.getFinished());
    }

    /**
     * Start handling: the service enters the foreground before anything else. The status is not
     * changed or broadcast here; only the size text is cleared and a waiting notification with a
     * pause button is shown.
     */
    @Override
    public void d() {
        startForegroundNotification();
        downloadInfo.setDownloadPerSize("");
        if (showNotification) {
            RemoteViews views = createRemoteViews();
            views.setTextViewText(R.id.tv_name, downloadInfo.getName());
            views.setTextViewText(R.id.tv_speed, context.getString(R.string.download_waiting));
            views.setTextViewText(R.id.tv_detail, "");
            views.setImageViewResource(R.id.ibtn_download, R.drawable.background_to_pause_selector);
            views.setProgressBar(R.id.download_progressbar, 100, downloadInfo.getIntProgress(), false);
            views.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
            views.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            setOngoing(true);
            updateNotification(views);
        }

        if (null != listener) {
            listener.onStarted();
        }
    }

    /**
     * Resetting lastTime to 0 makes the next onProgress pass its more-than-1000 ms check at once
     * and start a fresh speed sample; total and save go only to the listener.
     */
    @Override
    public void e(long total, boolean save) {
        lastTime = 0;
        downloadInfo.setDownloadPerSize("");
        if (showNotification) {
            RemoteViews views = createRemoteViews();
            views.setTextViewText(R.id.tv_name, downloadInfo.getName());
            views.setTextViewText(R.id.tv_speed, context.getString(R.string.download_waiting));
            views.setTextViewText(R.id.tv_detail, "");
            views.setProgressBar(R.id.download_progressbar, 100, downloadInfo.getIntProgress(), false);
            views.setImageViewResource(R.id.ibtn_download, R.drawable.background_to_pause_selector);
            views.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            views.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
            setOngoing(true);
            updateNotification(views);
        }
        if (null != listener) {
            listener.onConnected(total, save);
        }
    }

    /**
     * Only a failure on Wi-Fi for which DownloadErrorHelper grants a permit is retried, by
     * resending the start intent; such a retry sets no status and notifies no one. When offline,
     * on a non-Wi-Fi network or with the permits used up, handleFailure runs.
     */
    @Override
    public void f(DownloadException e) {
        new StringBuilder().append("onFailed():").append(e.getErrorMessage());
        e.printStackTrace();
        if (NetworkUtils.isNetworkConnected()) {
            // 已连接网络时
            if (NetworkUtils.isWifiConnected()) {
                // Wifi静默重试
                if (DownloadErrorHelper.tryAcquire(downloadInfo.getUrl())) {
                    startService(); // 重试
                } else {
                    handleFailure(e); // 已限制
                }
            } else {
                handleFailure(e);
            }
        } else {
            // 未联网
            handleFailure(e);
        }
    }

    /**
     * Completion: the size text becomes total/total, status 5 and progress 100 are broadcast, and
     * the notification loses its button, stops being ongoing, auto-cancels and opens the install
     * action when tapped.
     */
    @Override
    public void g() {
        DownloadErrorHelper.release(downloadInfo.getUrl());
        downloadInfo.setDownloadPerSize(DownloadUtils.formatSizeRatio(downloadInfo.getTotal(), downloadInfo.getTotal()));
        downloadInfo.setStatus(5);
        downloadInfo.setProgress(100);
        broadcastStatus(downloadInfo);
        if (showNotification) {
            RemoteViews views = createRemoteViews();
            views.setTextViewText(R.id.tv_name, downloadInfo.getName());
            views.setTextViewText(R.id.tv_speed, context.getString(R.string.download_compeleted));
            views.setTextViewText(R.id.tv_detail, downloadInfo.getDownloadPerSize());
            views.setProgressBar(R.id.download_progressbar, 100, 100, false);
            views.setViewVisibility(R.id.ibtn_download, View.GONE);
            notificationBuilder.setContentIntent(this.createInstallIntent());
            setOngoing(false);
            setAutoCancel2(true);
            updateNotification(views);
        }

        // Auto-install runs the installer directly, whether or not a notification is shown.
        if (autoInstall) {
            install();
        }
        if (null != listener) {
            listener.onCompleted();
        }
        stopForegroundNotification();
        // The reporter gets the full total here, as b() gives it the finished count.
        DownloadReporter.getInstance().onPauseOrComplete(downloadInfo.getUrl(), downloadInfo.getTotal());
    }

    /**
     * Resends the original action with the current info, the same intent the resume button
     * carries; an exception from startService is logged and that retry is dropped.
     */
    public final void startService() {
        try {
            Intent service = new Intent(context, DownloadService.class);
            service.setAction(action);
            service.putExtra("extra_app_info", downloadInfo);
            context.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadCallBack", "download start service error");
        }
    }

    /**
     * Status 4 is set and broadcast, and the listener is told, in every case; the notification
     * shows the failure only when notifications are enabled.
     */
    public final void handleFailure(DownloadException e) {
        downloadInfo.setStatus(4);
        broadcastStatus(downloadInfo);
        if (showNotification) {
            String status = null;
            // The md5 failure is recognised by its exact message text; when offline, the failure
            // is labelled as paused rather than failed.
            if (e.getErrorMessage().equals("file md5 failed")) {
                status = context.getString(R.string.download_md5_failed);
            } else if (!NetworkUtils.isNetworkConnected()) {
                status = context.getString(R.string.download_pause);
            } else {
                status = context.getString(R.string.download_fail);
            }
            RemoteViews views = createRemoteViews();
            views.setTextViewText(R.id.tv_name, downloadInfo.getName());
            views.setTextViewText(R.id.tv_speed, status);
            views.setTextViewText(R.id.tv_detail, downloadInfo.getDownloadPerSize());
            views.setProgressBar(R.id.download_progressbar, 100, downloadInfo.getIntProgress(), false);
            views.setImageViewResource(R.id.ibtn_download, R.drawable.background_to_resume_selector);
            views.setOnClickPendingIntent(R.id.ibtn_download, createResumeIntent());
            views.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            setOngoing(false);
            setAutoCancel2(true);
            updateNotification(views);

        }

        // After an md5 failure the file at the path install() uses is deleted, whether or not a
        // notification is shown.
        if (e.getErrorMessage().equals("file md5 failed")) {
            File file = new File(downloadInfo.getDownloadFolderDir(),
                    downloadInfo.getName() + downloadInfo.getFileSuffix());
            if (file.exists()) {
                file.delete();
            }
        }
        if (null != listener) {
            listener.onFailed(e.getErrorMessage());
        }
    }

    public final PendingIntent createInstallIntent() {
        Intent intent = new Intent(context, DownloadService.class);
        // Install action with the full info; tapping the completed notification sends it.
        intent.setAction("com.duowan.kiwi.services.downloadservice:action_install_app");
        intent.putExtra("extra_app_info", downloadInfo);
        return PendingIntent.getService(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public final PendingIntent createPauseIntent() {
        Intent intent = new Intent(context, DownloadService.class);
        // Pause needs only the URL, passed as the tag.
        intent.setAction("com.duowan.kiwi.services.downloadservice:action_pause");
        intent.putExtra("extra_tag", downloadInfo.getUrl());
        return PendingIntent.getService(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public final PendingIntent createResumeIntent() {
        Intent intent = new Intent(context, DownloadService.class);
        // Resume reuses the action this callback was created for, so it matches the intent
        // startService() sends.
        intent.setAction(action);
        intent.putExtra("extra_app_info", downloadInfo);
        return PendingIntent.getService(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Connecting sets status 1 and broadcasts it, then shows the same waiting view with a pause
     * button as d() and e().
     */
    @Override
    public void onConnecting() {
        downloadInfo.setDownloadPerSize("");
        downloadInfo.setStatus(1);
        broadcastStatus(downloadInfo);
        if (showNotification) {
            RemoteViews views = createRemoteViews();
            views.setTextViewText(R.id.tv_name, downloadInfo.getName());
            views.setTextViewText(R.id.tv_speed, context.getString(R.string.download_waiting));
            views.setTextViewText(R.id.tv_detail, "");
            views.setProgressBar(R.id.download_progressbar, 100, downloadInfo.getIntProgress(), false);
            views.setImageViewResource(R.id.ibtn_download, R.drawable.background_to_pause_selector);
            views.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
            views.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
            setOngoing(true);
            updateNotification(views);
        }

        if (null != listener) {
            listener.onConnecting();
        }
    }

    @Override
    public void onProgress(long finished, long total, float progress) {
        // UI updates are throttled, and the block runs only when more than 1000 ms have passed
        // since lastTime. Example: with the last refresh at 10,000 ms and 2,000,000 bytes, a call
        // at 11,200 ms with 3,500,000 bytes computes the speed over those 1,500,000 bytes and
        // 1,200 ms, and both marks move to the new values. A call at 11,900 ms skips the block,
        // while the listener and DownloadReporter below still get every call.
        long now = System.currentTimeMillis();
        if (now - lastTime > 1000) {
            // When lastTime is 0 it is set to now, so the first sample after e() spans zero time;
            // lastBytes is replaced only while it is still 0.
            if (lastTime == 0) {
                lastTime = now;
            }
            if (lastBytes == 0) {
                lastBytes = finished;
            }
            // Read before setProgress overwrites it, for the change check below.
            float oldProgress = downloadInfo.getProgress();
            float newProgress = progress;

            String videoSpeed = null;
            // 已经在限速状态
            if (SpeedLimitManager.a().e(downloadInfo.getUrl())) {
                videoSpeed = DownloadUtils.formatSpeed(SpeedLimitManager.a().c(downloadInfo.getUrl()));
            } else {
                // Otherwise the speed comes from the bytes and time since the last sample.
                videoSpeed = DownloadUtils.computeSpeed(lastBytes, finished, lastTime, now);
            }
            downloadInfo.setStatus(2);
            downloadInfo.setProgress(progress);
            downloadInfo.setDownloadSpeed(videoSpeed);
            downloadInfo.setDownloadPerSize(DownloadUtils.formatSizeRatio(finished, total));
            downloadInfo.setFinished(finished);
            downloadInfo.setTotal(total);
            // Broadcasts only when the percentage moved, while the notification below is redrawn
            // on every refresh.
            if (oldProgress != newProgress) {
                broadcastStatus(downloadInfo);
            }
            if (showNotification) {
                RemoteViews views = createRemoteViews();
                views.setTextViewText(R.id.tv_name, downloadInfo.getName());
                views.setTextViewText(R.id.tv_speed, downloadInfo.getDownloadSpeed());
                views.setTextViewText(R.id.tv_detail, downloadInfo.getDownloadPerSize());
                // The float percent is rounded for the 0–100 bar; for example, 42.6 becomes 43.
                views.setProgressBar(R.id.download_progressbar, 100, Math.round(progress), false);
                views.setImageViewResource(R.id.ibtn_download, R.drawable.background_to_pause_selector);
                views.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                views.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
                setOngoing(true);
                updateNotification(views);
            }
            lastTime = now;
            lastBytes = finished;
        }

        if (null != listener) {
            listener.onProgress(finished, total, progress);
        }
        DownloadReporter.getInstance().onStart(downloadInfo.getUrl(), finished);
    }

    public void install() {
        // The APK path is the download folder plus name plus suffix, the same file an md5 failure
        // deletes.
        DownloadUtils.installApk(context, new File(downloadInfo.getDownloadFolderDir(),
                downloadInfo.getName() + downloadInfo.getFileSuffix()));
    }

    /**
     * A new RemoteViews is built for every update. Colors are applied only when a nonzero title
     * color was resolved; text falls back to the title color when the content color is 0, and the
     * background is transparent for light titles or on MIUI, white otherwise.
     */
    public final RemoteViews createRemoteViews() {
        final String pkgName = context.getPackageName();
        RemoteViews views = new RemoteViews(pkgName, R.layout.remoteviews_download_notification);
        NotificationColorUtils.SystemNotificationBean systemNotificationBean = NotificationColorUtils.resolveColors(DSBaseApp.application);
        if (systemNotificationBean != null && systemNotificationBean.titleColor != 0) {
            KLog.infoFormatted("DownloadCallBack", "foundTitleColor isDarkNotificationTheme=%b", systemNotificationBean.isTitleLight);
            views.setInt(R.id.tv_name, "setTextColor", systemNotificationBean.titleColor);
            views.setInt(R.id.tv_detail, "setTextColor",
                    systemNotificationBean.contentColor == 0 ? systemNotificationBean.titleColor : systemNotificationBean.contentColor);
            views.setInt(R.id.tv_speed, "setTextColor",
                    systemNotificationBean.contentColor == 0 ? systemNotificationBean.titleColor : systemNotificationBean.contentColor);
            if (systemNotificationBean.isTitleLight || isMiui()) {
                views.setInt(R.id.notification_container, "setBackgroundColor", ColorUtils.getColor2(R.color.kiwi_transparent));
            } else {
                views.setInt(R.id.notification_container, "setBackgroundColor", ColorUtils.getColor2(R.color.kiwi_page_bg_white_color));
            }
        }
        return views;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process see the info.
     */
    public final void broadcastStatus(AppDownloadInfo downloadInfo) {
        Intent intent = new Intent();
        intent.setAction("com.duowan.kiwi.services.downloadservice.demo:action_download_broad_cast");
        intent.putExtra("extra_app_info", downloadInfo);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Builds from the shared builder, sets the small icon and swaps in the custom view; notifying
     * under the same id replaces the previous notification.
     */
    public final void notifyNotification(RemoteViews remoteViews) {
        Notification notification = notificationBuilder.setSmallIcon(R.drawable.app_icon).getNotification();
        notification.contentView = remoteViews;
        notificationManager.notify(notificationId, notification);
    }

    public final void setAutoCancel2(boolean autoCancel) {
        if (OppoNotifyUtils.isOppo()) {
            // Oppo devices always get an ongoing, auto-cancelling notification
            notificationBuilder.setOngoing(true).setAutoCancel(true);
        } else {
            notificationBuilder.setAutoCancel(autoCancel);
        }
    }

    /**
     * Passed true while waiting, connecting or progressing, and false on pause, completion and
     * failure.
     */
    public final void setOngoing(boolean b) {
        if (OppoNotifyUtils.isOppo()) {
            // Oppo devices always get an ongoing, auto-cancelling notification
            notificationBuilder.setOngoing(true).setAutoCancel(true);
        } else {
            notificationBuilder.setOngoing(b);
        }
    }

    /**
     * Uses the fixed id 1 and the notification from NotificationChannelChecker; an exception is
     * logged and not rethrown.
     */
    public final void startForegroundNotification() {
        try {
            service.startForeground(1, NotificationChannelChecker.buildForegroundNotification());
        } catch (Exception e) {
            KLog.errorException("DownloadCallBack", e);
        }
    }

    /**
     * Called on cancel, pause and completion; passing true also removes the foreground
     * notification.
     */
    public final void stopForegroundNotification() {
        service.stopForeground(true);
    }


    public final void updateNotification(final RemoteViews views) {
        // On a throttled Vivo device the notification is posted after a 500 ms delay through
        // DSBaseApp and without the icon. Status 5, 0 or 4, the values g(), a() and handleFailure
        // set, then resets the throttle for the URL.
        boolean shouldThrottle = VivoNotifyUtils.isVivo() && VivoNotifyUtils.isThrottled(downloadInfo.getUrl());
        if (shouldThrottle) {
            DSBaseApp.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyNotification(views);
                }
            }, 500);

            switch (downloadInfo.getStatus()) {
                case 5:
                case 0:
                case 4:
                    VivoNotifyUtils.resetThrottle(downloadInfo.getUrl());
                    break;

            }
        } else {
            // Otherwise the cached icon is added once it has loaded, and the view is shown at
            // once.
            if (!FP.isEmptyText(downloadInfo.getIconUrl()) && icon != null && showIcon) {
                views.setImageViewBitmap(R.id.iv_icon, icon);
            }
            notifyNotification(views);
        }
    }

    /**
     * Plain setters for the constructor arguments; unset fields stay null or false, and build
     * passes them through unchanged.
     */
    public static class Builder {
        public Context context;
        public String action;
        public DownloadService service;
        public AppDownloadInfo downloadInfo;
        public DownloadServiceListener listener;
        public boolean showNotification;
        public boolean autoInstall;

        public DownloadCallBack build() {
            return new DownloadCallBack(context, downloadInfo,
                    action, listener, showNotification, autoInstall, service);
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setDownloadInfo(AppDownloadInfo appDownloadInfo) {
            this.downloadInfo = appDownloadInfo;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setService(DownloadService service) {
            this.service = service;
            return this;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder setListener(DownloadServiceListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShowNotification(boolean b) {
            this.showNotification = b;
            return this;
        }
    }
}
