/*
 * Bridge object exposed to page script. postMessage takes a JSON string, parses it into
 * JsParamsModel and asks the web view whether to accept it. It then sends call messages to the
 * module manager's invoke and on/off messages to its event add and remove. getModuleInfo returns
 * the module list JSON for the view's busiType. The view is held weakly, so once it is collected
 * neither entry point does anything and getModuleInfo returns an empty string.
 */
package com.dornezo.hybrid.webview.jssdk;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.utils.WebJsonUtils;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.lang.ref.WeakReference;

public class JsSdkDispatcher {

    /**
     * Weak, so this object does not keep the web view reachable.
     */
    private final WeakReference viewRef;


    public JsSdkDispatcher(IHYWebView webView) {
        viewRef = new WeakReference(webView);
    }

    /**
     * Does nothing when the view has no module manager.
     */
    private void dispatchCall(IHYWebView webView, JsParamsModel model) {
        JsSdkModuleManager moduleManager = webView.getJsSdkModuleManager();
        if (moduleManager != null) {
            moduleManager.invoke(model.module, model.func, model.params, model.__callback_id);
        }

    }

    /**
     * A null __msg_type is ignored, as are unknown types.
     */
    private void dispatch(final JsParamsModel model) {
        if (model != null && model.__msg_type != null && viewRef != null && viewRef.get() != null) {
            IHYWebView webView = (IHYWebView) viewRef.get();
            switch (model.__msg_type) {
                case "call":
                    dispatchCall(webView, model);
                    break;
                case "on":
                case "off":
                    dispatchEvent(webView, model);
                    break;
                default:
                    break;
            }
        }
    }

    private void dispatchEvent(IHYWebView webView, final JsParamsModel model) {
        JsSdkModuleManager moduleManager = webView.getJsSdkModuleManager();
        if (moduleManager != null) {
            // Any message that reaches this point and is not on is treated as off.
            if ("on".equals(model.__msg_type)) {
                moduleManager.addEvent(model.module, model.__event_id, model.params);
            } else {
                moduleManager.removeEvent(model.module, model.__event_id);
            }
        }
    }

    /**
     * The annotation exposes this method to page script. WebView calls such methods on a
     * background thread, not the main thread.
     */
    @JavascriptInterface
    public String getModuleInfo() {
        WebLog.info2("[JSSDK]","[getModuleInfo]");
        IHYWebView webView = (IHYWebView) viewRef.get();
        if (webView != null) {
            String moduleInfo = JsSdkModuleInfoHolder.getInstance().getModuleInfoJson(webView.getBusiType());
            WebLog.debug2("[JSSDK]","getModuleInfo: %s", moduleInfo);
            return moduleInfo;
        }

        return "";
    }

    @JavascriptInterface
    public void postMessage(String params) {
        WebLog.info2("[JSSDK]","postMessage, params = %s", params);
        // Null or empty input is ignored.
        if (!TextUtils.isEmpty(params)) {
            JsParamsModel model =
                    (JsParamsModel) WebJsonUtils.parseJson(params, JsParamsModel.class);
            IHYWebView webView = (IHYWebView) viewRef.get();
            // If parsing yields null, shouldDispatchMessage still receives that null, and dispatch
            // then drops it.
            if (webView != null && webView.shouldDispatchMessage(model)) {
                dispatch(model);
            }
        }
    }
}
