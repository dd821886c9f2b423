/*
 * JS-callable module named "ExceptionReporter" that logs errors reported by page script. When the
 * web view is debuggable and has redbox enabled, it also shows the map's errorInfo text through
 * RedBoxUtils.
 */
package com.dornezo.hybrid.webview.modules;

import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.hybrid.webview.utils.RedBoxUtils;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.util.Map;

public class ExceptionReporter extends BaseJsModule {
    private static final String TAG = "ExceptionReporter";

    @Override
    public String getName() {
        return "ExceptionReporter";
    }

    @JsApi(compatible = true)
    public void onerror(final Object params) {
        // Every call is logged, whether or not the debug conditions below hold.
        WebLog.error(TAG, "onerror: %s", params);
        IHYWebView mWebView = getWebView();
        if (mWebView != null && mWebView.isDebuggable() && mWebView.redboxEnabled()) {
            if (params instanceof Map) {
                try {
                    // A missing key yields null. A non-String value throws ClassCastException,
                    // which the catch logs so it does not escape the JS call.
                    String message = (String) ((Map) params).get("errorInfo");
                    RedBoxUtils.startRedBox(mWebView.getContext(), 0, "", message);
                } catch (Exception e) {
                    WebLog.logThrowable(TAG, e);
                }
            }
        }
    }

}
