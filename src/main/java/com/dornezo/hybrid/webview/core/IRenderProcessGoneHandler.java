/*
 * Per-key hook for a lost renderer process; OAKWebSdk has no built-in fallback for it and returns
 * null when it is unset.
 */
package com.dornezo.hybrid.webview.core;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public interface IRenderProcessGoneHandler {
    boolean onRenderProcessGone(WebView webView, WebViewClient.RenderProcessGoneDetail detail);
}
