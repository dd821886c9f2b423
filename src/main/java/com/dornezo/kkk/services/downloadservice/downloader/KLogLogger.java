/*
 * Adapts the download library's ILogger interface to KLog, sending every message under one shared
 * tag at the info, debug or error level each method maps to.
 */
package com.dornezo.kkk.services.downloadservice.downloader;

import com.aspsine.multithreaddownload.config.ILogger;
import com.duowan.ark.util.KLog;

/**
 * 针对下载器写的一个日志类，这里使用KLog输出日志
 */
public class KLogLogger implements ILogger {


    private static final String TAG = "MultiThreadDownloader";

    @Override
    public void a(String s) {
        KLog.info(TAG,s);
    }

    @Override
    public void d(String s) {
        KLog.debug(TAG,s);
    }

    @Override
    public void e(String s) {
        KLog.error(TAG,s);
    }
}
