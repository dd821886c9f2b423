package com.tencent.halley;

import com.tencent.halley.downloader.Downloader;

/**
 * Stand-in for the Tencent Halley SDK's entry (not served; see downloader.Downloader): one
 * downloader a process.
 */
public final class HalleyAgent {
    private static Downloader downloader;

    private HalleyAgent() {
    }

    public static synchronized void init(HalleyInitParam param) {
        if (downloader == null) {
            downloader = new Downloader();
        }
    }

    public static synchronized Downloader getDownloader(HalleyInitParam param) {
        init(param);
        return downloader;
    }
}
