/*
 * Exposes a JS-callable request call that forwards a Map of parameters and a numeric strategy to
 * the request handler registered for the web view's business type, then relays the outcome to the
 * JS callback. Byte payloads, both successful responses and server error bodies, are
 * Base64-encoded so they can travel back as strings. A handler-reported JceError maps to its code
 * and message, and a null one maps to -1 with "on error".
 */
package com.dallevex.hybrid.webview.modules;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.core.IJceRequestHandler;
import com.dallevex.hybrid.webview.core.JceError;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.Base64;

import java.util.Map;

public class HYWebDataCenter extends BaseJsModule {
    public static final String TAG = "HYWebDataCenter";

    @JsApi
    public void sendRequest(final Object param, final JsCallback callback) {
        WebLog.debug(TAG, "[sendWupRequest] param = %s", param);
        // A non-Map param, a missing view or a missing handler all return without calling the
        // callback, so the page gets no reply.
        if (!(param instanceof Map)) {
            return;
        }
        int strategy = 0;
        // strategy must arrive as a numeric String: "2" gives 2, while a missing value,
        // non-numeric text or a non-String type throws, is logged and leaves the default 0.
        try {
            String strategyCallback = (String) (((Map) param).get("strategy"));
            strategy = Integer.parseInt(strategyCallback);
        } catch (Exception e) {
            WebLog.error(TAG, "sendRequest, parse strategy error, exception: %s", e);
        }

        final IHYWebView iHYWebView = getWebView();
        if (iHYWebView == null) {
            return;
        }
        IJceRequestHandler requestHandler = OAKWebSdk.getJceRequestHandler(iHYWebView.getBusiType());
        if (requestHandler != null) {
            requestHandler.jceRequest((Map) param, strategy, new IJceRequestHandler.JceCallback() {
                @Override
                public void onError(JceError error) {
                    WebLog.debug(TAG, "error = %s", error);
                    if (callback != null) {
                        if (error != null) {
                            callback.onFailure(error.getCode(), error.getMessage());
                        } else {
                            callback.onFailure(-1, "on error");
                        }
                    }
                }

                @Override
                public void onResponse(byte[] response) {
                    // The raw response bytes become one Base64 string passed to onSuccess.
                    String encodeString = Base64.encode(response);
                    WebLog.debug(TAG, "error = %s", encodeString);
                    if (callback != null) {
                        callback.onSuccess(encodeString);
                    }
                }

                @Override
                public void onError(int serverErrorCode, byte[] errMsgBytes) {
                    String encodeString = Base64.encode(errMsgBytes);
                    WebLog.debug(TAG, "errorCode = %s, rsp = %s", serverErrorCode, encodeString);
                    if (callback != null) {
                        callback.onFailure(serverErrorCode, encodeString);
                    }
                }
            });
        }
    }

    @Override
    public String getName() {
        return "HYDataCenter";
    }
}
