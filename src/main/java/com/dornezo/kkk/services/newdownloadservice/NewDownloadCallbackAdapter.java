/*
 * Converts the downloader library's callback events into calls on a NewDownloadCallback, tagging
 * each one with the URL from the NewDownloadInfo it was built for. When the info carries no result
 * receiver, callback stays null and every event is dropped.
 */
package com.dornezo.kkk.services.newdownloadservice;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.duowan.kkk.download.NewDownloadInfo;
import com.duowan.kkk.download.callback.NewDownloadCallback;
import com.duowan.kkk.download.callback.NewDownloadResultReceiver;

class NewDownloadCallbackAdapter implements CallBack {
    public NewDownloadInfo info;
    public NewDownloadCallback callback;

    public NewDownloadCallbackAdapter(NewDownloadInfo info) {
        this.info = info;
        // The callback wraps the info's result receiver. Each event method below checks it for
        // null before forwarding.
        if (info.getDownloadResultReceiver() != null) {
            callback = new NewDownloadResultReceiver(info.getDownloadResultReceiver());
        }
    }


    /**
     * Left empty, as is onConnecting, so neither event reaches the callback.
     */
    @Override
    public void e(long length, boolean freeSpaceOk) {

    }

    @Override
    public void d() {
        if (callback != null) {
            callback.onStart(info.getUrl());
        }
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onProgress(long finished, long length, float progress) {
        if (callback != null) {
            callback.onProgress(info.getUrl(), finished, length);
        }
    }

    @Override
    public void b() {
        if (callback != null) {
            callback.onPaused(info.getUrl());
        }
    }

    @Override
    public void a() {
        if (callback != null) {
            callback.onCanceled(info.getUrl());
        }
    }

    @Override
    public void g() {
        if (callback != null) {
            // Passes on the directory and file name from the download info, so the receiver learns
            // where the finished file was written.
            callback.onSuccess(info.getUrl(), info.getDownloadDirPath(), info.getDownloadFileName());
        }
    }

    @Override
    public void f(DownloadException e) {
        // A null exception is replaced with error code -1 and a fixed message, so onFailed still
        // gets a code and text.
        if (e == null) {
            e = new DownloadException(-1, "DownloadException is null !");
        }
        // The message becomes the error message, then " with cause : " and the cause's toString
        // when a cause exists.
        StringBuilder sb = new StringBuilder(e.getErrorMessage());
        if (e.getCause() != null) {
            sb.append(" with cause : ");
            sb.append(e.getCause().toString());
        }
        if (callback != null) {
            callback.onFailed(info.getUrl(), e.getErrorCode(), sb.toString());
        }
    }
}
