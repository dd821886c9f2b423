/*
 * Background Android service that runs app downloads requested by intents. Callers register a
 * listener in the static listenerMap under the download URL and start the service with an action.
 * onStartCommand reads the action and extras, builds a DownloadRequest and a DownloadCallBack,
 * stores the callback in callbackMap under the same URL, and hands the job to a downloader. There
 * are two static downloaders, and useHalley decides which one most operations reach.
 * initDownloader sets both once, onCreate calls it, and onDestroy clears initialized so the next
 * instance sets them up again.
 */
package com.dornezo.kkk.services.downloadservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aspsine.multithreaddownload.DownloadRequest;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kkk.AppDownloadInfo;
import com.duowan.kkk.DownloadServiceListener;
import com.duowan.kkk.DownloadUtils;
import com.duowan.kkk.download.IGameCenterDownload;
import com.raldavex.collections.MapEx;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.services.downloadservice.downloader.AbsDownloader;
import com.dornezo.kkk.services.downloadservice.downloader.DownloadCallBack;
import com.dornezo.kkk.services.downloadservice.downloader.HalleyDownloader;
import com.dornezo.kkk.services.downloadservice.downloader.MultiThreadDownloader;
import com.dornezo.mtp.utils.FP;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadService extends Service {
    /**
     * Static so that DownloadInterface can fill it before the service instance exists. Keys are
     * download URLs; values are the listeners each new callback is given.
     */
    public static HashMap listenerMap = new HashMap();
    /**
     * Belongs to one service instance and is keyed by download URL. cancelAllTasks passes every
     * value to the downloader, while cancelTask looks entries up by tag.
     */
    public HashMap callbackMap = new HashMap();
    /**
     * Selects the downloader for pause, cancel, speed-limit and status calls; initDownloader sets
     * it to true.
     */
    public static boolean useHalley = false;
    /**
     * volatile, so the unsynchronized checks in isTaskExist, isTaskRunning and getDownloaderName
     * see the value written under the class lock in initDownloader.
     */
    public static volatile boolean initialized;
    public static AtomicBoolean initializing = new AtomicBoolean(false);
    public static AbsDownloader multiThreadDownloader;
    public static AbsDownloader halleyDownloader;
    public DownloadService.DownloadInfoReceiver downloadInfoReceiver;
    public DownloadService.WifiChangeReceiver wifiChangeReceiver;
    public final IBinder binder = new DownloadService.ServiceBinder();

    public final void pauseAllTasks() {
        if (useHalley) {
            halleyDownloader.pauseAll();
        } else {
            multiThreadDownloader.pauseAll();
        }

    }

    /**
     * Builds the request from the info's name joined with its file suffix, its URL, its MD5 and
     * its download folder as a File.
     */
    public static DownloadRequest buildRequest(AppDownloadInfo info) {
        return (new DownloadRequest.Builder()).h(info.getName() + info.getFileSuffix()).i(info.getUrl()).b(info.getFileMd5()).c(new File(info.getDownloadFolderDir())).a();
    }

    public final void cancelAllTasks() {
        // With no stored callbacks, nothing goes to the downloader. Otherwise the downloader gets
        // a new list copied from the map's values rather than the map view itself.
        Collection callbacks = MapEx.values(this.callbackMap);
        if (!FP.isEmptyCollection(callbacks)) {
            if (useHalley) {
                halleyDownloader.cancelAll(new ArrayList(callbacks));
            } else {
                multiThreadDownloader.cancelAll(new ArrayList(callbacks));
            }

        }
    }


    public final void cancelTask(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (useHalley) {
                // Passes the callback stored under the tag, or null when callbackMap has no entry
                // for it. Because the map is keyed by URL, an entry is found only when the tag
                // equals the URL.
                halleyDownloader.cancel(tag, (DownloadCallBack) MapEx.getOrDefault(this.callbackMap, tag, null));
            } else {
                multiThreadDownloader.cancel(tag, (DownloadCallBack) MapEx.getOrDefault(this.callbackMap, tag, null));
            }

        }
    }

    /**
     * synchronized on the class, so concurrent callers create the downloaders only once. Later
     * calls only log, until onDestroy resets initialized.
     */
    public static synchronized void initDownloader(Context context) {
        if (initialized) {
            KLog.info("DownloadService", "initDownloader is already init,do nothing");
        } else {
            // The multi-thread downloader is created too, because the multi_thread actions in
            // onStartCommand call it directly whatever useHalley says.
            multiThreadDownloader = MultiThreadDownloader.getInstance(context);
            useHalley = true;
            halleyDownloader = new HalleyDownloader(context);
            // Set last, so any caller that reads initialized as true also finds both downloaders
            // assigned.
            initialized = true;
            KLog.info("DownloadService", "initDownloader done,isHalleyEnable?" + useHalley);
        }
    }

    /**
     * The downloader in use, for the download reports.
     */
    public static String getDownloadType() {
        return useHalley ? "halley" : "multi_thread";
    }

    public static boolean isTaskExist(String tag) {
        // Returns false before initialization instead of touching the downloaders, which are still
        // null on first use.
        if (!initialized) {
            KLog.debug("DownloadService", "isTaskExist not init,thread:" + Thread.currentThread().getId());
            return false;
        } else if (useHalley) {
            KLog.debug("DownloadService", "isTaskExist is init halley,thread:" + Thread.currentThread().getId());
            return halleyDownloader.isTaskExist(tag);
        } else {
            KLog.debug("DownloadService", "isTaskExist is init multi,thread:" + Thread.currentThread().getId());
            return multiThreadDownloader.isTaskExist(tag);
        }
    }

    public static boolean isTaskRunning(String tag) {
        if (!initialized) {
            return false;
        } else {
            return useHalley ? halleyDownloader.isTaskRunning(tag) : multiThreadDownloader.isTaskRunning(tag);
        }
    }

    public final void installApp(AppDownloadInfo info) {
        // A null info, as when the install action arrives without "extra_app_info", is ignored.
        if (info != null) {
            DownloadUtils.installApk(DSBaseApp.application, new File(info.getDownloadFolderDir(), info.getName() + info.getFileSuffix()));
        }
    }

    public final void normalDownload(AppDownloadInfo info, DownloadRequest request, DownloadCallBack callBack) {
        // An empty URL is only logged; no downloader is called.
        if (FP.isEmptyText(info.getUrl())) {
            KLog.error("DownloadService", "app info url is empty,app name:" + info.getName());
        } else {
            KLog.info("DownloadService", "normalDownload,app url:" + info.getUrl() + ",app name:" + info.getName());
            if (useHalley) {
                halleyDownloader.download(request, info.getUrl(), callBack);
            } else {
                multiThreadDownloader.download(request, info.getUrl(), callBack);
            }

        }
    }

    public final void pauseTask(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (useHalley) {
                halleyDownloader.pause(tag);
            } else {
                multiThreadDownloader.pause(tag);
            }

        }
    }

    /**
     * Registers on the app-local broadcast bus, so only broadcasts sent through
     * LocalBroadcastManager in this process reach the receiver.
     */
    public void registerDownloadInfoReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.duowan.kiwi.services.downloadservice.demo:action_download_broad_cast");
        LocalBroadcastManager.getInstance(DSBaseApp.application).registerReceiver(receiver, filter);
    }

    /**
     * Registers on the application context, so unregistering must use that same context, as
     * unregisterWifiReceiver does.
     */
    public void registerWifiReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        DSBaseApp.application.registerReceiver(receiver, filter);
    }

    public final void setGlobalSpeedLimit(long speedLimit) {
        // Zero or negative limits are ignored. A set-limit intent without "extra_speed_limit"
        // reads 0 and so changes nothing.
        if (speedLimit > 0L) {
            if (useHalley) {
                halleyDownloader.setGlobalSpeedLimit(speedLimit);
            } else {
                multiThreadDownloader.setGlobalSpeedLimit(speedLimit);
            }

        }
    }

    /**
     * Unlike the global limit, any value is passed on, including the 0 read when the extra is
     * missing.
     */
    public final void setTaskSpeedLimit(String tag, long speedLimit) {
        if (useHalley) {
            halleyDownloader.setTaskSpeedLimit(tag, speedLimit);
        } else {
            multiThreadDownloader.setTaskSpeedLimit(tag, speedLimit);
        }

    }

    public final void setUp() {
        initDownloader(this);
        this.wifiChangeReceiver = new DownloadService.WifiChangeReceiver();
        this.downloadInfoReceiver = new DownloadService.DownloadInfoReceiver();
        // Cloud game apps skip the Wi-Fi receiver. onDestroy makes the same check, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        if (!ServiceCenter.getService(ILoginComponent.class).isCloudGameApp()) {
            this.registerWifiReceiver(this.wifiChangeReceiver);
        }
        this.registerDownloadInfoReceiver(this.downloadInfoReceiver);

    }

    public final void stopGlobalSpeedLimit() {
        if (useHalley) {
            halleyDownloader.stopGlobalSpeedLimit();
        } else {
            multiThreadDownloader.stopGlobalSpeedLimit();
        }

    }

    public final void stopTaskSpeedLimit(String tag) {
        if (useHalley) {
            halleyDownloader.stopTaskSpeedLimit(tag);
        } else {
            multiThreadDownloader.stopTaskSpeedLimit(tag);
        }

    }

    public void unregisterDownloadInfoReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(DSBaseApp.application).unregisterReceiver(receiver);
    }

    public void unregisterWifiReceiver(BroadcastReceiver receiver) {
        DSBaseApp.application.unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.info("DownloadService", "onCreate()");
        this.setUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.info("DownloadService", "onDestroy()");
        if (!ServiceCenter.getService(ILoginComponent.class).isCloudGameApp()) {
            this.unregisterWifiReceiver(this.wifiChangeReceiver);
        }

        this.unregisterDownloadInfoReceiver(this.downloadInfoReceiver);
        // Tasks are paused, not cancelled. Clearing the static flag afterwards makes the static
        // queries return false and lets the next onCreate run initDownloader in full.
        this.pauseAllTasks();
        this.stopForeground(true);
        initialized = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.info("DownloadService", "onStartCommand");
        // Every branch returns 2, which is Service.START_NOT_STICKY, so the system does not
        // recreate the service after killing it unless new start requests are pending.
        if (intent == null) {
            return 2;
        } else {
            String action = intent.getAction();

            AppDownloadInfo appInfo;
            try {
                // A failed read or cast is logged and the intent is dropped. Actions that send no
                // info, such as cancel or pause, read null here and carry on.
                appInfo = (AppDownloadInfo) intent.getSerializableExtra("extra_app_info");
            } catch (Exception e) {
                ArkUtils.logDebug("get AppDownloadInfo error:%s", new Object[]{e.getMessage()});
                return 2;
            }

            String tag;
            if (action == null) {
                return 2;
            } else {
                // The tag is read for every action but used only by pause and cancel; the
                // speed-limit actions read it again themselves.
                tag = intent.getStringExtra("extra_tag");
                switch (action) {
                    case "com.duowan.kiwi.services.downloadservice:action_set_global_speed_limit":
                        setGlobalSpeedLimit(intent.getLongExtra("extra_speed_limit", 0L));
                        return 2;
                    case "com.duowan.kiwi.services.downloadservice:action_cancel_all":
                        cancelAllTasks();
                        return 2;
                    case "com.duowan.kiwi.services.downloadservice:action_pause_all":
                        pauseAllTasks();
                        return 2;
                    case "com.duowan.kiwi.services.downloadservice:action_download_multi_thread_notification_no_install":
                    case "com.duowan.kiwi.services.downloadservice:action_download_multi_thread_no_notification_no_install": {
                        if (appInfo == null || TextUtils.isEmpty(action)) {
                            return 2;
                        }

                        DownloadRequest request = buildRequest(appInfo);
                        // The listener registered by DownloadInterface is fetched by URL. It is
                        // null when no registration was made, and DownloadCallBack.create receives
                        // it as it is.
                        DownloadCallBack callBack = DownloadCallBack.create(this, appInfo, action, (DownloadServiceListener) listenerMap.get(appInfo.getUrl()));
                        // Stored under the URL so that cancelAllTasks can reach it and
                        // DownloadInfoReceiver can remove it.
                        MapEx.put(this.callbackMap, appInfo.getUrl(), callBack);
                        // always uses the multi-thread downloader, whatever the configured one
                        multiThreadDownloader.download(request, appInfo.getUrl(), callBack);
                        return 2;
                    }
                    case "com.duowan.kiwi.services.downloadservice:action_download_no_notification_install":
                    case "com.duowan.kiwi.services.downloadservice:action_download_notification_no_install":
                    case "com.duowan.kiwi.services.downloadservice:action_download_no_notification_no_install":
                    case "com.duowan.kiwi.services.downloadservice:action_download_notification_install": {
                        if (appInfo == null || TextUtils.isEmpty(action)) {
                            return 2;
                        }

                        DownloadRequest request = buildRequest(appInfo);
                        DownloadCallBack callBack = DownloadCallBack.create(this, appInfo, action, (DownloadServiceListener) listenerMap.get(appInfo.getUrl()));
                        MapEx.put(this.callbackMap, appInfo.getUrl(), callBack);
                        // Unlike the multi-thread actions, these actions go to whichever
                        // downloader useHalley selects.
                        normalDownload(appInfo, request, callBack);
                        return 2;
                    }
                    case "com.duowan.kiwi.services.downloadservice:action_stop_task_speed_limit":
                        stopTaskSpeedLimit(intent.getStringExtra("extra_tag"));
                        return 2;
                    case "com.duowan.kiwi.services.downloadservice:action_set_task_speed_limit": {
                        long speedLimit = intent.getLongExtra("extra_speed_limit", 0L);
                        setTaskSpeedLimit(intent.getStringExtra("extra_tag"), speedLimit);
                        return 2;
                    }
                    case "com.duowan.kiwi.services.downloadservice:action_stop_global_speed_limit":
                        stopGlobalSpeedLimit();
                        return 2;
                    case "com.duowan.kiwi.services.downloadservice:action_pause":
                        // After pausing, apps that are not cloud game apps also pass the tag to
                        // the game center download service. Any exception from that lookup or call
                        // is swallowed, so the pause still returns normally.
                        pauseTask(tag);

                        try {
                            if (!ServiceCenter.getService(ILoginComponent.class).isCloudGameApp()) {
                                ServiceCenter.getService(IGameCenterDownload.class).onDownloadRequest(tag);
                            }
                        } catch (Exception e) {
                            // ignored
                        }

                        return 2;
                    case "com.duowan.kiwi.services.downloadservice:action_install_app":
                        installApp(appInfo);
                        return 2;
                    case "com.duowan.kiwi.services.downloadservice:action_cancel":
                        cancelTask(tag);
                        return 2;
                    default:
                        return 2;
                }
            }
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // stopForeground only drops the foreground state and its notification when the user
        // removes the app's task; it does not stop the service.
        this.stopForeground(true);
    }

    public static String getDownloaderName() {
        // Returns an empty string before initialization, unlike getDownloadType, which answers
        // from useHalley alone.
        if (!initialized) {
            return "";
        } else {
            return useHalley ? "HalleyDownloader" : "MultiThreadDownloader";
        }
    }

    /**
     * Handles app-info broadcasts. When the status is 5 and the URL still has a listener, it
     * removes that URL's entries from the static listenerMap and from this instance's callbackMap.
     */
    public class DownloadInfoReceiver extends BroadcastReceiver {
        public DownloadInfoReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppDownloadInfo info = (AppDownloadInfo) intent.getSerializableExtra("extra_app_info");
            if (info != null && info.getStatus() == 5 && MapEx.containsKey(DownloadService.listenerMap, info.getUrl(), false)) {
                DownloadService.listenerMap.remove(info.getUrl());
                MapEx.remove(DownloadService.this.callbackMap, info.getUrl());
            }

        }
    }

    public class WifiChangeReceiver extends BroadcastReceiver {
        public WifiChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            KLog.debug("DownloadService", "wifi change onReceive,action:" + intent.getAction());
            // Only the network-state action is examined for a NetworkInfo extra.
            // WIFI_STATE_CHANGED broadcasts are logged and otherwise ignored.
            if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                Parcelable networkExtra = intent.getParcelableExtra("networkInfo");
                if (networkExtra instanceof NetworkInfo) {
                    NetworkInfo.State state = ((NetworkInfo) networkExtra).getState();
                    KLog.debug("DownloadService", "wifi change onReceive,state:" + state);
                    // The listed states fall through to a single pause, so every state except
                    // CONNECTED pauses all tasks. The missing break before default changes
                    // nothing, since default is empty.
                    switch (state) {
                        case SUSPENDED:
                        case CONNECTING:
                        case DISCONNECTING:
                        case DISCONNECTED:
                        case UNKNOWN:
                            KLog.debug("DownloadService", "wifi change onReceive pause all");
                            pauseAllTasks();
                        default:
                    }
                }
            }

        }
    }

    /**
     * Lets a client bound through onBind in the same process reach this service instance and call
     * its methods directly.
     */
    public class ServiceBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
