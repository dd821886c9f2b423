/*
 * DataException subtype that adds an mFromCache flag. The flag defaults to false and is set by the
 * two-argument cause constructor or by setFromCache.
 */
package com.dornezo.mtp.hyns;

import com.dornezo.mtp.data.exception.DataException;

public class NSException extends DataException {
    private boolean mFromCache;

    public NSException() {
    }

    public NSException(String message) {
        super(message);
    }

    public NSException(String message, Throwable cause) {
        super(message, cause);
    }

    public NSException(Throwable cause) {
        super(cause);
    }

    public NSException(Throwable cause, boolean isFromCache) {
        super(cause);
        this.mFromCache=isFromCache;
    }

    public boolean isFromCache() {
        return mFromCache;
    }

    public void setFromCache(boolean fromCache) {
        mFromCache = fromCache;
    }
}
