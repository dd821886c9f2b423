/*
 * Bridge object that page JavaScript calls with performance JSON. It parses the data into a
 * Performance object and hands it, together with the URL, to the owning web view.
 */
package com.dornezo.hybrid.webview.report;

import android.webkit.JavascriptInterface;

import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.report.performance.Performance;
import com.dornezo.hybrid.webview.utils.WebJsonUtils;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.mtp.utils.FP;

import java.lang.ref.WeakReference;

public class JsPerformanceReceiver {
    private static final String TAG = "JsPerformanceReceiver";

    /**
     * Weak, so this object does not keep the web view alive. Once the view is collected,
     * onReceived does nothing.
     */
    public WeakReference viewRef;

    public JsPerformanceReceiver(IHYWebView iHyWebView) {
        viewRef = new WeakReference<IHYWebView>(iHyWebView);
    }

    /**
     * Invoked from page script through the WebView JavaScript bridge, which runs on a bridge
     * thread rather than the UI thread.
     */
    @JavascriptInterface
    public void onReceived(String url, final String data) {
        WebLog.info(TAG, "url = %s, onReceived, performance = %s", url, data);
        if (!FP.isEmptyText(data)
                && viewRef != null
                && viewRef.get() != null
        ) {
            // Empty data has already been rejected above, so parsing runs only on non-empty text.
            Performance performance = (Performance) WebJsonUtils.parseJson(data, Performance.class);
            ((IHYWebView) viewRef.get()).onReceivedPerformanceData(url, performance);
        }
    }
}
