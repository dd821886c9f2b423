/*
 * Passes download events for one app to that app's download listener, and uses a flag shared
 * through AppLaunchManager.WrapBoolean to show a start toast once. All three fields must be set
 * before events arrive, because the handling callbacks read them without null checks. Completion
 * reports true, cancellation and failure report false, start calls onComplete, and connect, pause
 * and progress events are ignored.
 */
package com.dornezo.kkk.services.downloadservice;

import android.text.TextUtils;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kkk.AppDownloadInfo;
import com.duowan.kkk.AppInfo;
import com.duowan.kkk.DownloadServiceListener;
import com.dornezo.biz.download.impl.R;
import com.dornezo.biz.util.ToastUtil;

class DownloadStateForwarder extends DownloadServiceListener {
   public AppLaunchManager.WrapBoolean wrapBoolean;
   public AppInfo appInfo;
   public AppDownloadInfo downloadInfo;

   @Override
   public void onCompleted() {
      KLog.debugFormatted("AppLaunchManager", "onCompleted,app name=%s", this.downloadInfo.getName());
      if(this.appInfo.downloadListener != null) {
         this.appInfo.downloadListener.onStateChanged(true);
      }

   }

   @Override
   public void onConnected(long totalLength, boolean acceptRanges) {
   }

   @Override
   public void onConnecting() {
   }

   @Override
   public void onDownloadCanceled() {
      if(this.appInfo.downloadListener != null) {
         this.appInfo.downloadListener.onStateChanged(false);
      }

   }

   @Override
   public void onDownloadPaused() {
   }

   @Override
   public void onFailed(String message) {
      if(this.appInfo.downloadListener != null) {
         this.appInfo.downloadListener.onStateChanged(false);
      }

   }

   @Override
   public void onProgress(long finished, long total, float progress) {
   }

   @Override
   public void onStarted() {
      // Only the first start shows a toast: the localized download-start text with the app name
      // when appUrl is empty, otherwise appUrl itself. Clearing the flag then silences later
      // starts for every forwarder that shares this holder.
      if(this.wrapBoolean.value) {
         if(TextUtils.isEmpty(this.appInfo.appUrl)) {
            ToastUtil.showLongText(DSBaseApp.application.getString(R.string.download_start, new Object[]{this.appInfo.appName}));
         } else {
            ToastUtil.showLongText(this.appInfo.appUrl);
         }

         this.wrapBoolean.value = false;
      }

      if(this.appInfo.downloadListener != null) {
         this.appInfo.downloadListener.onComplete();
      }

   }
}
