package com.duowan.kkk;

/**
 * Base listener with an empty default for every event, so a subclass overrides only the events it
 * needs.
 */
public abstract class DownloadServiceListener {

    public void onStart(){}

    /**
     * Callback on download progress
     *
     * @param finishedLength The finished length
     * @param totalLength    The total length
     */
    public void onProgress(long finishedLength, long totalLength, float percent) {}

    /**
     * Callback on download paused
     */
    public void onPause(){}

    /**
     * Callback on download resumed
     */
    public void onResume(){}

    /**
     * Callback on download cancelled
     */
    public void onCancel(){}

    /**
     * Callback on download finished
     *
     * @param id      Download id
     * @param success True when successfully, false otherwise;
     *                Notice: error include fail and cancel
     */
    public void onFinish(long id, boolean success) {}


    /**
     * 非用户取消
     */
    public void onError(String error) {}

    public void onComplete() {}

    /*
     * The download service reports under the names below; by default each hands on to the event
     * of the same meaning above, so a listener may override either name.
     */
    public void onStarted() {
        onStart();
    }

    public void onConnecting() {}

    public void onConnected(long totalLength, boolean acceptRanges) {}

    public void onDownloadPaused() {
        onPause();
    }

    public void onDownloadCanceled() {
        onCancel();
    }

    public void onFailed(String message) {
        onError(message);
    }

    public void onCompleted() {
        onComplete();
    }
}
