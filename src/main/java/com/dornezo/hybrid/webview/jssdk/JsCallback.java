/*
 * Result callback for a bridge call: either an error code with a payload, or a success value.
 */
package com.dornezo.hybrid.webview.jssdk;

public interface JsCallback {
    void onError(int code,Object  error);

    void onSuccess(Object obj);
}
