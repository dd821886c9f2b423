package com.tencent.halley.downloader;

/**
 * Stand-in for the Tencent Halley SDK's record of a finished task (see Downloader): its tag, which
 * the app sets from the URL.
 */
public class HistoryTask {
    private final String url;

    HistoryTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
