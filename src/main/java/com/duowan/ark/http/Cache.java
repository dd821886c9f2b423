package com.duowan.ark.http;

/**
 * Cached answers kept on disk by HttpFunctionEntry.
 */
public interface Cache {

    /**
     * One cached answer. ttl and softTtl are the absolute hard and soft expiry times in millis;
     * mExpired and mRefreshTimeout are the same times filled in by the file transporter when the
     * writer left them at 0.
     */
    class Entry {
        public byte[] data;
        public long ttl;
        public long softTtl;
        public long mExpired;
        public long mRefreshTimeout;
    }
}
