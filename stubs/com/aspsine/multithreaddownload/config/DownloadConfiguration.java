package com.aspsine.multithreaddownload.config;

import com.aspsine.multithreaddownload.config.connect.ConnectManager;

/**
 * Stand-in for the multithreaddownload library's set-up (see DownloadManager): the connection the
 * downloads use, the debug switch and the logger.
 */
public class DownloadConfiguration {
    public final ConnectManager connectManager;
    public final boolean debug;
    public final ILogger logger;
    public final int threadNum;

    private DownloadConfiguration(Builder b) {
        connectManager = b.connectManager;
        debug = b.debug;
        logger = b.logger;
        threadNum = 3;
    }

    public static class Builder {
        private ConnectManager connectManager;
        private boolean debug;
        private ILogger logger;

        public DownloadConfiguration a() {
            return new DownloadConfiguration(this);
        }

        public Builder b(ConnectManager connectManager) {
            this.connectManager = connectManager;
            return this;
        }

        public Builder c(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder d(ILogger logger) {
            this.logger = logger;
            return this;
        }
    }
}
