package com.tencent.halley.common;

/**
 * Stand-in for the Tencent Halley SDK's failure (see downloader.Downloader).
 */
public class HalleyException extends Exception {
    public HalleyException(String message) {
        super(message);
    }
}
