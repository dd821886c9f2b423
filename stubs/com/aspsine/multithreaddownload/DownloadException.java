package com.aspsine.multithreaddownload;

/**
 * Stand-in for the multithreaddownload library's failure (see DownloadManager): a code and a message.
 */
public class DownloadException extends Exception {
    public static final int CONNECT = 1;
    public static final int DOWNLOAD = 2;
    public static final int FILE = 3;
    public static final int MD5 = 4;

    private final int errorCode;
    private final String errorMessage;

    public DownloadException(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, null);
    }

    public DownloadException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
