/*
 * Listener for one download's lifecycle events, each identified by URL: start, progress, pause,
 * cancel, success, or failure with a code.
 */
package com.duowan.kkk.download.callback;

public interface NewDownloadCallback {

    void onFailed(String url, int code, String reason);

    void onSuccess(String url, String downloadDirPath, String downloadFileName);

    void onCanceled(String url);

    void onPaused(String url);

    void onProgress(String url, long current, long total);

    void onStart(String url);
}
