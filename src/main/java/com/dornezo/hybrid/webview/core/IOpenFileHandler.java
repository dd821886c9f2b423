/*
 * Lets the host app supply the page's file chooser; the boolean follows
 * WebChromeClient.onShowFileChooser, where true promises to complete filePathCallback.
 */
package com.dornezo.hybrid.webview.core;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface IOpenFileHandler {
    boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
