package com.dornezo.mtp.data.exception;

/**
 * No cache entry under the requested key.
 */
public class CacheNotFoundError extends DataException {

    public CacheNotFoundError() {
        super("cache not found");
    }
}
