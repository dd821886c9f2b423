package com.aspsine.multithreaddownload.config.connect;

/**
 * Stand-in for the multithreaddownload library's connect answer (see DownloadManager): the length,
 * whether ranges are served and a redirected URL, or the failure.
 */
public class ConnectResult {
    public final long length;
    public final boolean acceptRanges;
    public final String redirectUrl;
    public final String error;
    public final Exception exception;

    public ConnectResult(long length, boolean acceptRanges, String redirectUrl) {
        this.length = length;
        this.acceptRanges = acceptRanges;
        this.redirectUrl = redirectUrl;
        this.error = null;
        this.exception = null;
    }

    public ConnectResult(String error) {
        this(error, null);
    }

    public ConnectResult(Exception exception) {
        this(String.valueOf(exception), exception);
    }

    private ConnectResult(String error, Exception exception) {
        this.length = 0;
        this.acceptRanges = false;
        this.redirectUrl = null;
        this.error = error;
        this.exception = exception;
    }

    public boolean ok() {
        return error == null;
    }
}
