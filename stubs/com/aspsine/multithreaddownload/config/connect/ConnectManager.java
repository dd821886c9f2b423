package com.aspsine.multithreaddownload.config.connect;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Stand-in for the multithreaddownload library's network layer (see DownloadManager), which the app
 * implements: open a (ranged) body, ask for the length, release a body.
 */
public interface ConnectManager {
    InputStream a(String url, Boolean isChunked, Map headers) throws IOException;

    ConnectResult b(String url, Map headers);

    void c(InputStream inputStream);
}
