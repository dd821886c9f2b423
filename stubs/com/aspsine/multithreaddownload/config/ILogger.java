package com.aspsine.multithreaddownload.config;

/**
 * Stand-in for the multithreaddownload library's log sink (see DownloadManager): info, debug, error.
 */
public interface ILogger {
    void a(String s);

    void d(String s);

    void e(String s);
}
