/*
 * Wraps an optional delegate listener and forwards every event to it when delegate is non-null.
 * Success and failure first pass through upload with a result flag, a code and a reason.
 */
package com.duowan.kkk.download.callback;

public class NewDownloadCallbackProxy implements NewDownloadCallback {

    public long totalBytes;
    public long startTimeMillis;
    public NewDownloadCallback delegate;

    @Override
    public void onFailed(String url, int code, String reason) {
        upload(url, false, code, reason);
        if (delegate != null) {
            delegate.onFailed(url, code, reason);
        }
    }

    @Override
    public void onSuccess(String url, String downloadDirPath, String downloadFileName) {
        // Success is reported with code 0 and the reason "success". upload runs before the
        // delegate, so it sees the outcome even if the delegate throws.
        upload(url, true, 0, "success");
        if (delegate != null) {
            delegate.onSuccess(url, downloadDirPath, downloadFileName);
        }
    }

    public final void upload(String url, boolean success, int code, String reason) {

    }

    @Override
    public void onCanceled(String url) {
        if (delegate != null) {
            delegate.onCanceled(url);
        }
    }

    @Override
    public void onProgress(String url, long current, long total) {
        if (delegate != null) {
            delegate.onProgress(url,current,total);
        }
        // Only the first nonzero total is kept, and the clock is read once at the first progress
        // event. A reported total of 0 leaves totalBytes open for the next call.
        if (totalBytes == 0) {
            totalBytes = total;
        }
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void onPaused(String s) {
        if (delegate != null) {
            delegate.onPaused(s);
        }
    }

    @Override
    public void onStart(String s) {
        if (delegate != null) {
            delegate.onStart(s);
        }
    }
}
