/*
 * Decides for each URL whether a handler claims it for a web view; true means it was handled.
 */
package com.dornezo.hybrid.webview.interceptor;

import com.dornezo.hybrid.webview.IHYWebView;

public interface IWebInterceptor {
    boolean shouldIntercept(IHYWebView webView, String url);
}
