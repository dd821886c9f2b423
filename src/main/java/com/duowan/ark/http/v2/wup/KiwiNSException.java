/*
 * A DataException that only wraps a cause, so callers can catch it separately.
 */
package com.duowan.ark.http.v2.wup;

import com.dornezo.mtp.data.exception.DataException;

public class KiwiNSException extends DataException {

    public KiwiNSException(Throwable throwable) {
        super(throwable);
    }
}
