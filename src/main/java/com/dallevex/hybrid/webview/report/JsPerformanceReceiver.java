/*
 * Bridge object the page calls with its serialized window.performance. It parses the JSON into a
 * Performance and hands it, with the load URL, to the web view it was built for.
 */
package com.dallevex.hybrid.webview.report;

import android.webkit.JavascriptInterface;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.report.performance.Performance;
import com.dallevex.hybrid.webview.utils.WebJsonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;

/**
 * 1.这个对象的方法和常量，不能够被混淆 2.在java侧提供js页面获取页面加载时间
 */

public class JsPerformanceReceiver {

    public static final String TAG = "JsPerformanceReceiver";
    /**
     * Held weakly, so the receiver does not keep the view alive; after the view is collected,
     * calls are dropped.
     */
    public WeakReference<IHYWebView> mWebRef;

    public JsPerformanceReceiver(IHYWebView hyWebView) {
        this.mWebRef = new WeakReference<>(hyWebView);
    }

    /**
     * 接收页面通过JavascriptInterface传回的window.performance数据（JSON字符串）
     */
    @JavascriptInterface
    public void onReceived(String loadUrl, String info) {
        WebLog.info(TAG, "url = %s, onReceived, performance = %s", loadUrl, info);
        // Empty performance text is dropped before parsing.
        if (FP.isEmpty(info)) {
            return;
        }
        IHYWebView hyWebView;
        if (mWebRef != null && (hyWebView = mWebRef.get()) != null) {
            hyWebView.onReceivedPerformanceData(loadUrl, WebJsonUtils.parseJson(info, Performance.class));
        }
    }
}
