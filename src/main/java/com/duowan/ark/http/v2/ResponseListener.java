/*
 * Receives a request's outcome; fromCache tells whether the data or error came from cache.
 */
package com.duowan.ark.http.v2;

import com.dornezo.mtp.data.exception.DataException;

/**
 * Listener interface for response.
 *
 */
public interface ResponseListener<T> {

    void onSuccess(T data, boolean fromCache);

    void onError(DataException err, boolean fromCache);

    void onCancelled();
}
