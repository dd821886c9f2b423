package com.aspsine.multithreaddownload;

/**
 * Stand-in for the multithreaddownload library (not served; see DownloadManager): a task's events,
 * delivered on the main thread, under the one-letter names the app overrides.
 */
public interface CallBack {
    /** Canceled; the partial file is gone. */
    void a();

    /** Paused. */
    void b();

    /** Started receiving. */
    void d();

    /** Connected: the length and whether the server serves ranges. */
    void e(long length, boolean acceptRanges);

    /** Failed. */
    void f(DownloadException e);

    /** Completed. */
    void g();

    void onConnecting();

    void onProgress(long finished, long length, float progress);
}
