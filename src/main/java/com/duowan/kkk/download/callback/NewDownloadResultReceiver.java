/*
 * Carries download events from the worker side to a registered listener through Android's
 * ResultReceiver. Each NewDownloadCallback method packs its arguments into a Bundle under a result
 * code (1 success, 2 failure, 3 progress, 4 paused, 5 canceled, 6 start) and sends it, either to
 * parentReceiver or to this object. onReceiveResult unpacks the Bundle, looks up the listener by
 * callbackId in NewDownloadCallbackManager, and calls the matching method. Progress is
 * rate-limited before sending, and the listener is unregistered once a success, failure, pause or
 * cancel has been delivered.
 */
package com.duowan.kkk.download.callback;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.duowan.ark.util.KLog;

public class NewDownloadResultReceiver extends ResultReceiver implements NewDownloadCallback {

    /**
     * Key into NewDownloadCallbackManager; it starts at -1.
     */
    public int callbackId;
    /**
     * When non-null, results go to this receiver instead of this object's own onReceiveResult.
     */
    public ResultReceiver parentReceiver;
    public long lastProgressTime = 0;


    public NewDownloadResultReceiver(ResultReceiver parentReceiver) {
        // A null Handler makes onReceiveResult run on whichever thread delivers the send, instead
        // of being posted to a looper.
        super(null);
        this.callbackId = -1;
        this.parentReceiver = parentReceiver;
    }

    @Override
    public void onFailed(String url, int code, String reason) {
        Bundle data = new Bundle();
        data.putString("key_url", url);
        data.putInt("key_code", code);
        data.putString("key_reason", reason);
        sendResult(2, data);
    }

    @Override
    public void onSuccess(String url, String downloadDirPath, String downloadFileName) {
        Bundle data = new Bundle();
        data.putString("key_url", url);
        data.putString("key_download_dir_path", downloadDirPath);
        data.putString("key_download_file_name", downloadFileName);
        sendResult(1, data);
    }

    @Override
    public void onCanceled(String url) {
        Bundle data = new Bundle();
        data.putString("key_url", url);
        sendResult(5, data);

    }

    @Override
    public void onPaused(String url) {
        Bundle data = new Bundle();
        data.putString("key_url", url);
        sendResult(4, data);
    }

    @Override
    public void onProgress(String url, long current, long total) {
        if(shouldThrottle(current,total)){
            return;
        }
        // The time is stamped only for events that are sent, so the throttle window is measured
        // from the last delivered progress.
        lastProgressTime = System.currentTimeMillis();
        Bundle data = new Bundle();
        data.putString("key_url", url);
        data.putLong("key_current", current);
        data.putLong("key_total", total);
        sendResult(3, data);
    }

    // first and final progress always pass; others are dropped if sent less than 4 ms after the last one
    public final boolean shouldThrottle(long current,long total){
        // Example: with total 100, current 0 and current 100 always pass. Current 40 arriving 3 ms
        // after a send is dropped, because 3 < 4; arriving 4 ms after a send, it goes through.
        boolean isLastProgress = current == 0 || current == total;
        if(isLastProgress){
            return false;
        }
        return (System.currentTimeMillis() - lastProgressTime) < 4;
    }

    public final void sendResult(int resultCode, Bundle data) {
        if (parentReceiver != null) {
            parentReceiver.send(resultCode, data);
        } else {
            send(resultCode, data);
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // If no listener is found for callbackId, delivery stops after logging; this covers an id
        // that was never registered, one already removed, or -1.
        NewDownloadCallback callback = NewDownloadCallbackManager.getInstance().getCallback(callbackId);
        if (callback == null) {
            KLog.infoFormatted("DownloadResultReceiver", "stop callback due to callback null, callback id %d, resultCode %d", callbackId, resultCode);
            return;
        }
        switch (resultCode) {
            case 1:
                String successUrl = resultData.getString("key_url");
                String downloadDirPath = resultData.getString("key_download_dir_path");
                String downloadFileName = resultData.getString("key_download_file_name");
                KLog.debugFormatted("DownloadResultReceiver", "callback onSuccess url %s downloadDirPath %s downloadFileName %s", successUrl, downloadDirPath, downloadFileName);
                callback.onSuccess(successUrl, downloadDirPath, downloadFileName);
                break;
            case 4:
                String pausedUrl = resultData.getString("key_url");
                callback.onPaused(pausedUrl);
                break;
            case 5:
                String canceledUrl = resultData.getString("key_url");
                callback.onCanceled(canceledUrl);
                break;
            // Progress and start return early, so the listener stays registered for later events.
            case 3:
                String progressUrl = resultData.getString("key_url");
                long current = resultData.getLong("key_current");
                long total = resultData.getLong("key_total");
                callback.onProgress(progressUrl, current, total);
                return;
            case 2:
                String failedUrl = resultData.getString("key_url");
                int code = resultData.getInt("key_code");
                String reason = resultData.getString("key_reason");
                KLog.debugFormatted("DownloadResultReceiver", "callback onFailed url %s code %d reason %s", failedUrl, code, reason);
                callback.onFailed(failedUrl, code, reason);
                break;
                case 6:
                String startUrl = resultData.getString("key_url");
                callback.onStart(startUrl);
                return;
            default:
                return;
        }
        // Reached only by codes 1, 2, 4 and 5. After these the listener is dropped, so any later
        // event for this id finds no callback and is only logged.
        NewDownloadCallbackManager.getInstance().removeCallback(callbackId);
        KLog.debugFormatted("DownloadResultReceiver", "remove download callback id %d", callbackId);
    }

    @Override
    public void onStart(String url) {
        Bundle data = new Bundle();
        data.putString("key_url", url);
        sendResult(6, data);
    }
}
