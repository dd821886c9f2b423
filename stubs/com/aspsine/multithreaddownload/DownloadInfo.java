package com.aspsine.multithreaddownload;

/**
 * Stand-in for the multithreaddownload library's task state (see DownloadManager).
 */
public class DownloadInfo {
    volatile long finished;
    volatile long length;

    /** Progress in percent. */
    public float f() {
        return length <= 0 ? 0f : finished * 100f / length;
    }
}
