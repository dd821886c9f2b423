package com.dornezo.biz.util.callback;

/**
 * Result of a data request: either the response, with any extra the source attaches, or the error.
 */
public interface DataCallback<T> {

    void onResponse(T rsp, Object extra);

    void onError(CallbackError callbackError);
}
