/*
 * Runs the in-app upgrade flow: an event-triggered server query decides whether a newer package is
 * needed, caches the response in UpgradeProperties.upgradeInfo, prunes other package files and may
 * start a silent download. downloadStatus is shared state that the download callbacks read when
 * they fire: 0 idle, 1 implicit background download, 2 and 3 explicit downloads. It decides
 * whether progress is published to UpgradeProperties.upgradeStatus, whether a finished package is
 * installed or only announced, and what a network change does. Each finished package must match
 * the running app's package name and signing certificates before install. An install record saved
 * in Config is compared with the local version on the next resume to report the outcome.
 */
package com.dornezo.biz.upgrade;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.event.Subscribe;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.duowan.kkk.AppDownloadInfo;
import com.duowan.kkk.DownloadServiceListener;
import com.duowan.kkk.DownloadUtils;
import com.duowan.kkk.IDownloadComponent;
import com.dornezo.mtp.data.exception.DataException;
import com.teldevia.oak.componentkit.service.AbsXService;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.NetworkUtils;
import com.dornezo.mtp.utils.Ver;
import com.dornezo.mtp.utils.VersionUtil;
import com.dornezo.YYT.GetMobileUpdateInfoRsp;
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule;
import com.dornezo.biz.upgrade.api.INewUpgradeModule;
import com.dornezo.biz.upgrade.api.MobileUiWupFunction;
import com.dornezo.biz.upgrade.api.UpgradeInterface;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.BindUtil;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.base.notification.KiwiNotificationChannel;
import com.dornezo.kkk.base.notification.Notify;

import java.io.File;
import java.util.Arrays;

public class NewUpgradeModule extends AbsXService implements INewUpgradeModule {

    private static final String TAG = "UpgradeModule";

    /**
     * Computed once at class initialization by buildUpgradeDir; every package path built by
     * buildDownloadInfo lives under it.
     */
    public static final String upgradeDir = buildUpgradeDir();

    /**
     * Queried from ServiceCenter when the class is initialized; the chosen name prefixes every
     * package file name, so both variants keep separate files.
     */
    public static final String appName = ServiceCenter.getService(ILoginComponent.class).isCloudGameApp()
            ? "云电脑" : "示例应用";

    //下载状态：0 空闲，1 隐式下载，2 显式下载（非wifi网络），3 显式下载（wifi或无网络）
    public int downloadStatus = 0;

    /**
     * Set by startUpgrade; while true, showUpgradeTip posts neither the dialog callback nor the
     * notification.
     */
    public boolean tipSuppressed = false;

    /**
     * Built by setForceUpgrade and consumed by startPendingDownload, including retries from
     * handleNetworkChange; only resetDownloadState clears it, after a successful download.
     */
    public UpgradeInterface.DownloadUpgradeEvent pendingDownloadEvent;
    /**
     * Keeps onAppResumed to one report per install; saveInstallRecord clears it before each
     * install so the next resume reports again.
     */
    public boolean resumeChecked = false;
    /**
     * Dynamic-config key read in showUpgradeTip; when that flag is on, a tip of type 0 always
     * posts the dialog callback.
     */
    public static String showUpgradeFreelyKey = "showUpgradeFreely";
    /**
     * isUpgrading returns this value and notifyDialogChanged resets it.
     */
    public static DependencyProperty<Boolean> dialogShowing = new DependencyProperty<>(false);

    @Override
    public void showUpdateDialog(Activity activity, Boolean fromTray,
            IUpdateCallback callback) {

        // Delegates entirely to DSUpdateManager; no field of this module is read or changed here.
        DSUpdateManager.INSTANCE.update(activity, fromTray, callback);
    }

    @Override
    public void startUpgrade() {
        tipSuppressed = true;
    }

    public final void deleteOldPackages(@NonNull GetMobileUpdateInfoRsp info) {
        // Deletion runs as a task posted to the main handler, so it happens after the caller
        // returns.
        DSBaseApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppDownloadInfo appDownloadInfo = buildDownloadInfo(info);
                File file = new File(appDownloadInfo.getDownloadFolderDir());
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    // listFiles returns null on an I/O error, in which case nothing is deleted.
                    if (files != null) {
                        for (File packageFile : files) {
                            String fileName = packageFile.getName();
                            // Matching is by substring, not equality: with new version 2.3.1, a
                            // file named with 2.3.0 is deleted, while files containing 2.3.1
                            // (including 2.3.10) are kept.
                            if (fileName.contains(info.getNewVersion())) {
                                continue;
                            }
                            // A failed delete is only logged; the loop continues with the next
                            // file.
                            if (!packageFile.delete()) {
                                KLog.warnFormatted(TAG, "delete old package %s failed", fileName);
                            }
                        }
                    }
                }
            }
        });
    }

    public final void downloadApp(GetMobileUpdateInfoRsp updateInfo, boolean useNotification) {
        // Silent downloads run only on Wi-Fi; an implicit call off Wi-Fi simply returns and waits
        // for handleNetworkChange to retry when Wi-Fi arrives.
        if (isImplicitDownload() && !NetworkUtils.isWifiConnected()) {
            KLog.info(TAG, "downloadApp, implicit download, and wifi is not available");
            return;
        }

        final AppDownloadInfo info = buildDownloadInfo(updateInfo);
        final boolean explicit = isExplicitDownload();

        // An already downloaded package is not fetched again: an explicit download verifies it and
        // installs it at once, or sends it down the failure path, which deletes it. An implicit
        // one returns with no further action.
        if (DownloadUtils.isApkDownloaded(DSBaseApp.application,
                info.getDownloadFolderDir(), info.getName())) {
            if (explicit) {
                if (verifyPackage(updateInfo, info)) {
                    installDownloadedPackage(updateInfo);
                } else {
                    handleDownloadFailure(updateInfo);
                }
            }
            return;
        }

        // Each callback calls a handle method that reads downloadStatus when it runs, not when the
        // download began. A switch from implicit to explicit in setForceUpgrade therefore changes
        // how later callbacks behave.
        DownloadServiceListener listener = new DownloadServiceListener() {
            @Override
            public void onStarted() {
                super.onStarted();
                KLog.infoFormatted(TAG, "downloadApp, onStarted, mDownloadStatus = %d", downloadStatus);
                handleDownloadStarted();
            }

            @Override
            public void onProgress(long cur, long total, float progress) {
                // The float progress is rounded to the nearest int, e.g. 42.6 becomes 43.
                handleDownloadProgress(cur, total, Math.round(progress));
            }

            @Override
            public void onDownloadPaused() {
                KLog.infoFormatted(TAG, "downloadApp, onDownloadPaused, mDownloadStatus = %d", downloadStatus);
                super.onDownloadPaused();
            }

            @Override
            public void onFailed(String errorMessage) {
                // Cancels only log, so the status property stays at its last value.
                KLog.infoFormatted(TAG, "downloadApp, onFailed, mDownloadStatus = %d", downloadStatus);
                handleDownloadFailure(updateInfo);
            }

            @Override
            public void onDownloadCanceled() {
                KLog.infoFormatted(TAG, "downloadApp, onDownloadCanceled, mDownloadStatus = %d", downloadStatus);
            }

            @Override
            public void onCompleted() {
                KLog.infoFormatted(TAG, "downloadApp, onCompleted, mDownloadStatus = %d", downloadStatus);
                // The finished file is verified before use; a rejected package goes through
                // handleDownloadFailure, which deletes it and reports failure.
                if (verifyPackage(updateInfo, info)) {
                    handleDownloadSuccess(updateInfo);
                } else {
                    handleDownloadFailure(updateInfo);
                }
            }
        };

        KLog.infoFormatted(TAG, "downloadApp, explicit = %d", downloadStatus);
        // Auto-install is turned off because this module installs only after verifyPackage accepts
        // the file.
        info.setNeedNotification(useNotification);
        info.setNeedAutoInstall(false);
        ServiceCenter.getService(IDownloadComponent.class)
                .startDownload(DSBaseApp.application, info, listener);
    }

    //以下处理升级消息流的底层接口

    @Subscribe
    public void checkUpgradeInfo(UpgradeInterface.CheckUpgradeEvent event) {
        KLog.info(TAG, "checkUpgradeInfo ");
        try {
            // The query runs asynchronously. checkFinished is set to true on a response (even a
            // null one), on an error, and when building or executing the request throws, so
            // anything waiting on it is released in every outcome.
            new MobileUiWupFunction.getMobileUpdateInfo(){
                @Override
                public void onResponse(GetMobileUpdateInfoRsp obj, boolean isCache) {

                    super.onResponse(obj, isCache);
                    KLog.info(TAG, "upgrade check onResponse");

                    UpgradeProperties.checkFinished.set(true);

                    if (obj == null) {
                        ArkUtils.reportError("GetMobileUpdateInfoRsp is null!");
                        return;
                    }

                    // A response equal to the cached one changes nothing, so repeated checks
                    // neither restart downloads nor show the tip again.
                    GetMobileUpdateInfoRsp oldUpgradeInfo = UpgradeProperties.upgradeInfo.get();

                    //后台记录的升级信息不一致，需要重新下载升级包
                    if (!obj.equals(oldUpgradeInfo)) {
                        //删除升级包
                        if (oldUpgradeInfo != null) {
                            // Runs only when earlier info was cached; the download component
                            // receives the old package URL before the new response replaces it.
                            ServiceCenter.getService(IDownloadComponent.class)
                                    .launchApp(DSBaseApp.application, oldUpgradeInfo.getAppUrl());
                        }

                        // The server flag gives the starting verdict; the local version check
                        // below can only turn it off.
                        boolean needUpgrade = obj.getIsUpdate() == 1;
                        KLog.debug(TAG, obj.toString());

                        //校验升级信息
                        Ver newVer = null;
                        //校验版本
                        if (obj.getVersionCode() <= 0)
                        {
                            // The version string is compared locally only when no positive version
                            // code is supplied. An unparsable string, or a local version at least
                            // as new, cancels the upgrade; e.g. local 2.4.0 against server 2.3.9
                            // sets needUpgrade to false.
                            newVer = VersionUtil.parse(obj.sNewVersion);
                            Ver curVer = VersionUtil.getLocalVersion(DSBaseApp.application);
                            if (newVer == null || curVer.atLeast(newVer))
                            {
                                needUpgrade = false;
                            }
                        }

                        if (needUpgrade) {
                            // The response is cached before pruning and the silent download, and
                            // both derive their file paths from this same response through
                            // buildDownloadInfo.
                            UpgradeProperties.upgradeInfo.set(obj);
                            //删除旧安装包，只保留当前最新的
                            deleteOldPackages(obj);
                            startSilentDownload(obj);
                        } else {
                            // With no upgrade needed the cache is reset, and the network binder
                            // set up in onStart ignores changes while no info is cached.
                            UpgradeProperties.upgradeInfo.reset();
                        }

                        // The tip is attempted only when the triggering event asks for it;
                        // showUpgradeTip then applies its own foreground, suppression and type
                        // checks.
                        if (event.needUpgrade ) {
                            showUpgradeTip(obj);
                        }
                    }
                }

                @Override
                public void onError(DataException e) {
                    super.onError(e);
                    KLog.info(TAG, "upgrade check onError");
                    UpgradeProperties.checkFinished.set(true);
                }
            }.execute();
        } catch (Throwable e) {
            // Exceptions from building or executing the request end up here, so a failed check
            // never propagates to the event bus.
            KLog.info(TAG, "upgrade check exception:" + e.getMessage());
            UpgradeProperties.checkFinished.set(true);
        }
    }

    public final void startPendingDownload() {
        if (pendingDownloadEvent == null) {
            // Without a pending event the flow is published as ended unsuccessfully. Otherwise the
            // pending event's silent flag is passed as downloadApp's useNotification argument.
            UpgradeProperties.upgradeStatus.set(new UpgradeStatus.UpgradeEnded(false));
        } else {
            downloadApp(pendingDownloadEvent.updateInfo, pendingDownloadEvent.silent);
        }
    }

    public final void startSilentDownload(GetMobileUpdateInfoRsp updateInfo) {
        // Only responses flagged for silent download start one. The status is switched to 1 first
        // so downloadApp applies the Wi-Fi-only rule and the callbacks publish no progress.
        if (updateInfo.getIsSilenceDown() == 1) {
            downloadStatus = 1;
            downloadApp(updateInfo, false);
        }
    }

    @Override
    public void setForceUpgrade(boolean silent) {
        // Requires upgrade info cached by a prior check; without it only an error is logged and
        // the status stays unchanged.
        GetMobileUpdateInfoRsp updateInfo = UpgradeProperties.upgradeInfo.get();
        if (UpgradeProperties.upgradeInfo.isDefault()) {
            KLog.error(TAG, "startDownloadUpgrade error for upgradeInfo is null");
            return;
        }
        //准备升级事件
        pendingDownloadEvent = new UpgradeInterface.DownloadUpgradeEvent(updateInfo, silent);
        //停止不必要的升级
        if (downloadStatus == 1) {
            // Reached only while an implicit download is active, before the status switches to
            // explicit.
            ServiceCenter.getService(IDownloadComponent.class)
                    .launchApp(DSBaseApp.application, pendingDownloadEvent.updateInfo.getAppUrl());
        }
        //根据网络情况，配置升级状态，开始升级
        if (!NetworkUtils.isNetworkAvailable()) {
            downloadStatus = 3;
        } else if (!NetworkUtils.isWifiConnected()) {
            downloadStatus = 2;
        } else {
            downloadStatus = 3;
        }
        //开始下载
        startPendingDownload();
    }

    @NonNull
    public final AppDownloadInfo buildDownloadInfo(GetMobileUpdateInfoRsp info) {
        //昵称使用渠道名+版本号，这样可以保证每个升级包都是唯一的
        String nickName = appName + info.getNewVersion();
        // The name is appName plus the new version, with suffix .apk under upgradeDir. Every other
        // method rebuilds this info from a response, so their paths agree as long as appName and
        // the version are unchanged.
        return new AppDownloadInfo(nickName,
                ".apk", info.getAppUrl(), upgradeDir);
    }

    public final void installDownloadedPackage(GetMobileUpdateInfoRsp updateInfo) {
        AppDownloadInfo info = buildDownloadInfo(updateInfo);

        // The record is written before the installer starts, so the next resume can compare the
        // running version against it.
        saveInstallRecord(updateInfo);

        File updateFile = new File(info.getDownloadFolderDir(),
                info.getName() + info.getFileSuffix());

        DownloadUtils.installApk(DSBaseApp.application, updateFile);
    }

    /**
     * 升级包是否验签成功
     *
     * @param updateInfo 升级信息
     * @param info 升级包信息
     * @return true as 验签成功
     */
    public final boolean verifyPackage(GetMobileUpdateInfoRsp updateInfo, AppDownloadInfo info) {
        // The package is accepted only if all hold: the file exists, its signatures can be read,
        // its package name equals this app's, and its signer set matches the installed app's. Any
        // exception counts as rejection.
        try {
            File packageFile = new File(info.getDownloadFolderDir(),
                    info.getName() + info.getFileSuffix());
            if (!packageFile.isFile()) {
                KLog.error(TAG, "verifyPackage, package file not found");
                return false;
            }
            PackageManager pm = DSBaseApp.application.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(
                    packageFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null
                    || archiveInfo.signatures.length == 0) {
                KLog.error(TAG, "verifyPackage, unable to read package signatures");
                return false;
            }
            String selfPackage = DSBaseApp.application.getPackageName();
            if (!selfPackage.equals(archiveInfo.packageName)) {
                KLog.error(TAG, "verifyPackage, package name mismatch");
                return false;
            }
            PackageInfo selfInfo = pm.getPackageInfo(selfPackage, PackageManager.GET_SIGNATURES);
            if (selfInfo == null || selfInfo.signatures == null) {
                return false;
            }
            return sameSignatures(selfInfo.signatures, archiveInfo.signatures);
        } catch (Exception e) {
            KLog.error(TAG, "verifyPackage exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * Requires equal lengths and every actual signature to be present in expected. e.g. one
     * matching certificate on each side gives true, while two against one gives false without
     * comparing.
     */
    private static boolean sameSignatures(Signature[] expected, Signature[] actual) {
        if (expected.length != actual.length) {
            return false;
        }
        for (Signature signature : actual) {
            if (!Arrays.asList(expected).contains(signature)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否显式下载
     */
    public final boolean isExplicitDownload() {
        // Statuses 2 and 3 both count as explicit; they differ only in how handleNetworkChange
        // retries.
        return downloadStatus == 2
                || downloadStatus == 3;
    }

    /**
     * 是否隐式下载
     */
    public final boolean isImplicitDownload() {
        return downloadStatus == 1;
    }

    /**
     * 是否强制升级
     */
    public final boolean isForceUpdate(GetMobileUpdateInfoRsp updateInfo) {
        // An update type of 2 marks a forced upgrade, which makes a tip of type 0 always post the
        // dialog callback.
        return updateInfo.iIsUpdateType == 2;
    }

    /**
     * 是否禁止显示升级提示
     */
    public final boolean isTipSuppressed() {
        return tipSuppressed;
    }

    //以下是升级的状态处理

    public final void handleDownloadFailure(GetMobileUpdateInfoRsp info) {
        //删除升级包
        AppDownloadInfo downloadInfo = buildDownloadInfo(info);
        // The file is built at the same folder, name and suffix that verifyPackage and
        // installDownloadedPackage use.
        File updateFile = new File(
                downloadInfo.getDownloadFolderDir() + "/" +
                        downloadInfo.getName() + downloadInfo.getFileSuffix());
        if (!updateFile.exists() || !updateFile.delete()) {
            KLog.error(TAG, "download failed and clean failed");
        }
        //下载失败
        if (isExplicitDownload()) {
            // Only explicit downloads publish failure and show a toast; implicit failures surface
            // only through the server report. downloadStatus is left unchanged, so a network
            // change can retry.
            UpgradeProperties.upgradeStatus.set(new UpgradeStatus.UpgradeEnded(false));
            ToastUtil.showToast(R.string.update_failed);
        }
        //上报下载结果
        reportDownloadResult(info.getRuleId(), false);
    }

    public final void handleDownloadProgress(long cur, long total, int progress) {
        //更新下载进度
        if (isExplicitDownload()) {
            // Implicit downloads publish no progress, so observers of upgradeStatus see only
            // explicit downloads.
            UpgradeProperties.upgradeStatus.set(
                    new UpgradeStatus.UpgradeInProgress(cur, total, progress));
        }
    }

    @Subscribe
    public void onAppResumed(UpgradeInterface.OnAppResumeEvent event) {
        // Only the first resume after an install reports; later resumes return here until
        // saveInstallRecord clears the flag.
        if (resumeChecked) {
            if (DSArkValue.isDebugMode()) {
                KLog.error(TAG, "ResumeChecked");
            }
            return;//防止多次回调，以最先回调为准
        }
        Ver curVersion = VersionUtil.getLocalVersion(DSBaseApp.application);
        String installedVersion = Config.getInstance(DSBaseApp.application).getString("install_ver", "");
        if (DSArkValue.isDebugMode()) {
            KLog.error(TAG, "curVersion:" + curVersion + "|vsersion:" + installedVersion);
        }
        // An empty record means no install was attempted since the last report. resumeChecked
        // stays false in that case, so later resumes keep checking.
        if (TextUtils.isEmpty(installedVersion)) {
            if (DSArkValue.isDebugMode()) {
                KLog.error(TAG, "version empty return");
            }
            return;
        }
        int ruleId = Config.getInstance(DSBaseApp.application).getInt("install_rule_id", -1);
        // The record is cleared before reporting, so a later resume finds nothing and the result
        // is sent once.
        Config.getInstance(DSBaseApp.application).setString("install_ver", "");
        Config.getInstance(DSBaseApp.application).setInt("install_rule_id", -1);
        Ver installVersion = VersionUtil.parse(installedVersion);
        if (DSArkValue.isDebugMode()) {
            KLog.error(TAG, "ruleId:" + ruleId + "|:installVersion:" + installVersion);
        }
        // Success means the running version equals the version saved at install, e.g. saved 2.3.1
        // and running 2.3.1; anything else, including an unparsable saved string, reports failure.
        if (curVersion.equals(installVersion)) {
            reportInstallResult(ruleId, true);
        } else {
            reportInstallResult(ruleId, false);
        }
        resumeChecked = true;
    }

    @Override
    public void onStart() {
        KLog.debug(TAG, "[onStart]");
        super.onStart();

        // The binding stays for the service's lifetime and is removed in onStop. Network changes
        // are ignored until a check has cached upgrade info.
        BindUtil.bind(this, Properties.networkType, new ViewBinder<NewUpgradeModule, String>() {
            @Override
            public boolean bindView(NewUpgradeModule module, String netType) {
                KLog.info(TAG, "netChanged: " + netType);
                GetMobileUpdateInfoRsp rsp = UpgradeProperties.upgradeInfo.get();
                if (rsp == null) {
                    //可能还没检测出是否有更新版本信息。
                    return true;
                }

                return handleNetworkChange(netType);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        BindUtil.unbind(this, Properties.networkType);
    }

    public final void handleDownloadStarted() {
        // An explicit download publishes Started, then immediately Paused if no network is
        // available at that moment.
        if (isExplicitDownload()) {
            UpgradeProperties.upgradeStatus.set(new UpgradeStatus.UpgradeStarted());
            if (!NetworkUtils.isNetworkAvailable()) {
                UpgradeProperties.upgradeStatus.set(new UpgradeStatus.UpgradePaused());
            }
        }
    }

    public final void handleDownloadSuccess(GetMobileUpdateInfoRsp info) {
        //下载成功，显性下载安装升级包，隐式下载弹出升级提示
        if (isExplicitDownload()) {
            // An explicit download installs right away; an implicit one only offers the tip, and
            // the user's choice drives the rest.
            installDownloadedPackage(info);
        } else if (isImplicitDownload()) {
            showUpgradeTip(info);
        }
        //设置状态
        UpgradeProperties.upgradeStatus.set(new UpgradeStatus.UpgradeEnded(true));
        //复位下载状态
        resetDownloadState();
        //上报下载结果
        reportDownloadResult(info.getRuleId(), true);
    }

    /**
     * With no network, an in-progress status becomes Paused and false is returned. Otherwise
     * status 1 resumes the silent download on Wi-Fi, 2 restarts the pending download on any
     * network, and 3 restarts on Wi-Fi but pauses and returns false elsewhere. Status 0 does
     * nothing.
     */
    public final boolean handleNetworkChange(String netType) {
        if (netType.equals("none")) {
            //网络中断
            if (UpgradeProperties.upgradeStatus.get() instanceof UpgradeStatus.UpgradeInProgress) {
                UpgradeProperties.upgradeStatus.set(
                        new UpgradeStatus.UpgradePaused());
            }

            return false;
        }

        //网络类型发生改变时
        GetMobileUpdateInfoRsp rsp = UpgradeProperties.upgradeInfo.get();
        switch (downloadStatus) {
            case 1:
                if (netType.equals("wifi")) {
                    startSilentDownload(rsp);
                }
                break;
            case 2:
                startPendingDownload();
                break;
            case 3:
                if (netType.equals("wifi")) {
                    startPendingDownload();
                } else {
                    UpgradeProperties.upgradeStatus.set(
                            new UpgradeStatus.UpgradePaused());
                    return false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    public final void showUpgradeTip(GetMobileUpdateInfoRsp updateInfo) {
        // Requires the update flag, no suppression, and the app in the foreground; tip types other
        // than 0 and 1 do nothing.
        if (updateInfo.iIsUpdate == 1 && !isTipSuppressed() && DSBaseApp.isForeground()) {
            int showType = updateInfo.getTipType();
            KLog.infoFormatted(TAG, "onUpgradeTip tipType=%d", showType);

            if (showType == 0) {
                boolean showUpgradeDialog =
                        ServiceCenter.getService(IDynamicConfigModule.class).getBoolean(
                                showUpgradeFreelyKey, false);
                boolean silenDown = updateInfo.getIsSilenceDown() == 1;
                boolean upgrade = shouldUpgrade(updateInfo);
                boolean mobile = NetworkUtils.isMobileConnected();
                // Any one condition is enough. A silent, non-forced upgrade on Wi-Fi, with the
                // package not yet downloaded and the config flag off, therefore posts nothing yet
                // and waits for the download to finish.
                if (showUpgradeDialog || isForceUpdate(updateInfo) || !silenDown || upgrade || mobile) {
                    //回调
                    ArkUtils.postEvent(new UpgradeInterface.CheckUpgradeCallback());
                }
            } else if (showType == 1) {//以系统通知的方式提示升级
                // Type 1 skips the dialog and posts a system notification on the default channel
                // instead.
                KiwiNotificationChannel.Channel channel =
                        new KiwiNotificationChannel.Channel(KiwiNotificationChannel.defaultChannelId,
                        DSBaseApp.application.getString(R.string.notification_channel_name_default),
                        DSBaseApp.application.getString(R.string.notification_channel_desc_default));
                Notify.notifyUpgrade(updateInfo.getNewVersion(), channel);
            }
        }
    }

    /**
     * Called only after a successful download, returning the module to idle so the network binder
     * stops retrying.
     */
    public final void resetDownloadState() {
        pendingDownloadEvent = null;
        downloadStatus = 0;
    }

    @Override
    public boolean shouldUpgrade(GetMobileUpdateInfoRsp info) {
        // Returns true only when this response's package file already exists in the upgrade
        // folder; a null response gives false.
        if (info == null) {
            return false;
        }
        AppDownloadInfo downloadInfo = buildDownloadInfo(info);
        return DownloadUtils.isApkDownloaded(DSBaseApp.application,
                downloadInfo.getDownloadFolderDir(), downloadInfo.getName());
    }

    public final void saveInstallRecord(GetMobileUpdateInfoRsp rsp) {
        // The flag is cleared here so the next resume reports this install even if an earlier one
        // was already reported.
        resumeChecked = false;
        Config.getInstance(DSBaseApp.application).setString("install_ver", rsp.getNewVersion());
        Config.getInstance(DSBaseApp.application).setInt("install_rule_id", rsp.getRuleId());
    }

    /**
     * Download results are sent as 0 for success and 1 for failure; install results use 2 and 3 in
     * reportInstallResult.
     */
    public final void reportDownloadResult(int ruleId, boolean success) {
        if (DSArkValue.isDebugMode()) {
            ToastUtil.showToast(success ? "升级下载成功" : "升级下载失败");
        }
        new MobileUiWupFunction.reportMobileUpdateResult(ruleId,
                success ? 0 : 1
        ).execute();
    }

    public final void reportInstallResult(int ruleId, boolean success) {
        if (DSArkValue.isDebugMode()) {
            ToastUtil.showToast(success ? "升级安装成功" : "升级安装失败");
        }
        new MobileUiWupFunction.reportMobileUpdateResult(ruleId, success ? 2 : 3
        ).execute();
        if (DSArkValue.isDebugMode()) {
            KLog.error(TAG, "reportInstallStatus execute");
        }
    }

    public final void notifyDialogChanged()
    {
        dialogShowing.reset();
    }

    @Override
    public void checkUpgrade(Activity updateParent) {
        // The dialog is shown first, then dialogShowing is reset through notifyDialogChanged.
        NewUpgradeDialog.showInstance(updateParent);
        notifyDialogChanged();
    }

    @Override
    public boolean isUpgrading() {
        return dialogShowing.get();
    }

    //工具函数

    public static String buildUpgradeDir() {
        String upgradeDirRoot = null;
        try {
            // getExternalFilesDir can return null, for example when shared storage is unavailable.
            // The exception that follows is swallowed and leaves the root null, so the fixed
            // fallback below is used.
            upgradeDirRoot = DSArkValue.application.getExternalFilesDir("").getAbsolutePath();
            upgradeDirRoot += "/upgrade";
        } catch (Exception ignored) {
        }
        if (null == upgradeDirRoot) {
            upgradeDirRoot = "/kiwi/upgrade";
        }
        return upgradeDirRoot;
    }

}
