/*
 * A JS-callable module that logs every error report the page sends. When the web view exists, is
 * debuggable and has the red box enabled, it also shows the report's errorInfo text in a red box.
 */
package com.dallevex.hybrid.webview.modules;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.utils.RedBoxUtils;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.util.Map;

public class ExceptionReporter extends BaseJsModule {
    public static final String TAG = "ExceptionReporter";

    @Override
    public String getName() {
        return "ExceptionReporter";
    }

    @JsApi(compatible = true)
    public void onerror(Object obj) {
        WebLog.error(TAG, "onerror: %s", obj);
        IHYWebView webView = getWebView();
        if (webView != null && webView.isDebuggable() && webView.redboxEnabled()) {
            if (obj instanceof Map) {
                try {
                    // errorInfo must be a String; any other type throws ClassCastException, which
                    // the catch logs instead of showing a box.
                    String errorInfo = (String) ((Map) obj).get("errorInfo");
                    RedBoxUtils.showRedBox(webView.getContext(), 0, "", errorInfo);
                } catch (Exception e) {
                    WebLog.error(TAG, e);
                }
            }
        }
    }
}
