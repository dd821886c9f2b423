/*
 * Contract for sending a numbered request with a server-info map; failures come back only through
 * JceCallback.onError.
 */
package com.dornezo.hybrid.webview.core;

import java.util.Map;

public interface IJceRequestHandler {
    interface JceCallback {
        void onError(JceError error);
    }
    void handleRequest(Map serverInfoMap, int functionId, JceCallback callback);
}
