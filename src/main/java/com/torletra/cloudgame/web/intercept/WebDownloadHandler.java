/*
 * Handles file downloads started by a hybrid web view. A URL whose path ends in .apk becomes an
 * AppDownloadInfo with auto-install and notification turned on and is handed to the download
 * component. When no file is stored for that URL yet, a confirmation dialog comes first. Any other
 * download is opened by the system through an ACTION_VIEW intent. Dialogs are shown on the
 * activity at the top of the app's activity stack.
 */
package com.torletra.cloudgame.web.intercept;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView;
import com.torletra.cloudgame.utils.StartSystemActivity;
import com.torletra.cloudgame.web.ui.FigWebActivity;
import com.duowan.ark.util.KLog;
import com.duowan.kkk.AppDownloadInfo;
import com.duowan.kkk.DownloadServiceListener;
import com.duowan.kkk.IDownloadComponent;
import com.raldavex.collections.MapEx;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.hybrid.webview.download.IWebDownloadHandler;
import com.teldevia.oak.componentkit.service.ServiceCenter;

public class WebDownloadHandler implements IWebDownloadHandler {

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    // An exception anywhere in this flow is logged, and the download is dropped without telling
    // the user.
    try {
      Uri uri = Uri.parse(url);
      KLog.infoFormatted("WebDownloadHandler", "onDownloadStart, url=%s", url);
      Context context = DSBaseApp.activityStack.currentActivity();
      //包含打开的APK格式则直接下载，否则交给系统浏览器处理
      if (uri.getPath().endsWith(".apk")) {
        AppDownloadInfo appDownloadInfo = new AppDownloadInfo(
                uri.getLastPathSegment(),
                ".apk",
                url, DSBaseApp.application.getCacheDir().getAbsolutePath());
        // Tags the download with the webId from the current FigWebActivity's web view extra data,
        // when that value is a String. A failure here is logged and the download still goes ahead.
        try {
          if (context instanceof FigWebActivity) {
            FigWebActivity activity =
                    (FigWebActivity) context;
            Object webIdObj = MapEx.getOrDefault(activity.getWebView().getExtraData(), "webId", null);
            if (webIdObj instanceof String) {
              String webId = (String) webIdObj;
              appDownloadInfo.setWebId(webId);
            }
          }

        } catch (Exception e) {
          KLog.error("WebDownloadHandler", e.toString());
        }
        appDownloadInfo.setNeedAutoInstall(true);
        appDownloadInfo.setNeedNotification(true);
        boolean isApkExist = ServiceCenter.getService(IDownloadComponent.class)
                .hasApkFile(url);
        // When the download component already holds a file for this URL, no confirmation is asked.
        if (isApkExist) {
          // If isPackageInstalled reports true for the URL, the user is only told the app is still
          // downloading, and nothing is started. Otherwise the download restarts at once, with a
          // toast.
          if (ServiceCenter.getService(IDownloadComponent.class).isPackageInstalled(url)) {
            KLog.info("WebDownloadHandler", "应用已在下载");
            new CustomAlertView.Builder(context)
                    .setTitle2("应用正在下载,请稍后")
                    .setPositive3("确认")
                    .buildAndShow();
          } else {
            KLog.info("WebDownloadHandler", "应用重新开始下载");
            ToastUtil.showToast("正在下载，请稍后");
            ServiceCenter.getService(IDownloadComponent.class).startDownload(DSBaseApp.application, appDownloadInfo, new DownloadServiceListener() {
            });
          }
        } else {
          // When no file is stored yet, the download starts only after the user taps confirm.
          // Cancel does nothing.
          new CustomAlertView.Builder(context)
                  .setTitle2("下载提示")
                  .setMessage2("是否确认开始下载该应用？")
                  .setPositive3("确认")
                  .setNegative3("取消")
                  .setOnClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      if (which == DialogInterface.BUTTON_POSITIVE) {
                        KLog.info("WebDownloadHandler", "应用开始下载");
                        ServiceCenter.getService(IDownloadComponent.class).startDownload(DSBaseApp.application, appDownloadInfo, new DownloadServiceListener() {
                        });
                      }
                    }
                  }).buildAndShow();

        }
      } else {
        // Non-APK files go to whatever system app handles ACTION_VIEW for the URI.
        StartSystemActivity.startWithIntent(context, new Intent(Intent.ACTION_VIEW, uri));
      }

    } catch (Exception e) {
      KLog.errorException("WebDownloadHandler", e);
    }

  }
}
