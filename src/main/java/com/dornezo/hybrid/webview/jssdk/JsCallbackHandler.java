/*
 * Delivers a result code and payload to the callback identified by the wrapper.
 */
package com.dornezo.hybrid.webview.jssdk;

public interface JsCallbackHandler {
    void handleCallback(JsCallbackWrap wrap, int code, Object obj);
}
