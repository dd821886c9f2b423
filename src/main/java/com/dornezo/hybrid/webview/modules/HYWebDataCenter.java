/*
 * JS module named "HYDataCenter" that forwards a page's request map to the IJceRequestHandler
 * registered for the web view's business type. An optional numeric strategy is read from the map.
 * Errors from the handler are relayed back to the page through the JsCallback.
 */
package com.dornezo.hybrid.webview.modules;

import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.core.IJceRequestHandler;
import com.dornezo.hybrid.webview.core.JceError;
import com.dornezo.hybrid.webview.core.OAKWebSdk;
import com.dornezo.hybrid.webview.jssdk.JsCallback;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.util.Map;

public class HYWebDataCenter extends BaseJsModule {

    private static final String TAG = "HYWebDataCenter";

    @Override
    public String getName() {
        return "HYDataCenter";
    }

    @JsApi
    public void sendRequest(final Object param, final JsCallback jsCallback) {
        WebLog.debug(TAG, "[sendWupRequest] param = %s", param);
        if (param instanceof Map) {
            // The strategy stays 0 when the key is missing, is not a String, or is not numeric.
            // For example "2" gives 2, while null makes parseInt throw, and that exception is
            // caught below.
            int strategy = 0;
            try {
                strategy = Integer.parseInt((String) ((Map) param).get("strategy"));
            } catch (Exception e) {
                WebLog.error(TAG, "sendRequest, parse strategy error, exception: %s", e);
            }
            IHYWebView mWebView = getWebView();
            if (mWebView != null) {
                // The handler is looked up on each call. If none is registered for the business
                // type, the request is dropped and jsCallback is never invoked.
                IJceRequestHandler handler = OAKWebSdk.
                        getJceRequestHandler(mWebView.getBusiType());
                if (null != handler) {
                    handler.handleRequest((Map) param, strategy, new IJceRequestHandler.JceCallback() {
                        @Override
                        public void onError(JceError e) {
                            WebLog.debug(TAG, "error = %s", e);
                            if (null != jsCallback) {
                                if (e != null) {
                                    // The handler's code and message pass straight through to the
                                    // page.
                                    jsCallback.onError(e.getCode(), e.getMessage());
                                } else {
                                    // A null error object still reaches the page, reported as code
                                    // -1.
                                    jsCallback.onError(-1, "on error");
                                }
                            }
                        }
                    });
                }
            }
        }
    }
}
