package com.dornezo.mtp.hyns;

/**
 * Receives one of three outcomes for a request: success, failure or cancellation.
 */
public interface NSCallback<T> {

    /**
     * 网络请求成功
     *
     * @param response
     */
    void onSuccess(NSResponse response);

    /**
     * 网络请求失败
     *
     * @param e
     */
    void onFailure(NSException e);

    /**
     * 网络请求已取消
     */
    void onCancelled();

}
