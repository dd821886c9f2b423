/*
 * Holds one shared fallback instance of each pluggable handler, built once in the static block.
 * OAKWebSdk hands these out when neither the requested key's config nor the default key's config
 * supplies a handler. The file chooser fallback declines and the request fallback fails its
 * callback at once. The download, report and state-view fallbacks only call logNotImplemented.
 */
package com.dornezo.hybrid.webview.core;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dornezo.hybrid.webview.download.IWebDownloadHandler;
import com.dornezo.hybrid.webview.exception.IExceptionHandler;
import com.dornezo.hybrid.webview.fragment.view.IWebStateViewCreator;

import java.util.Locale;
import java.util.Map;

public class DefaultHandlers {
    public static final IExceptionHandler exceptionHandler;
    public static final IJceRequestHandler jceRequestHandler;
    public static final IOpenFileHandler openFileHandler;
    public static final IWebDownloadHandler downloadHandler;
    public static final ISDKEventHandler sdkEventHandler;
    public static final IWebStateViewCreator stateViewCreator;

    public static void logNotImplemented(String what) {
        String.format(Locale.US, "%s notImplemented", what);
    }

    static {
        exceptionHandler = new IExceptionHandler() {
        };
        jceRequestHandler = new IJceRequestHandler() {
            // Fails at once instead of leaving the caller waiting: a non-null callback gets
            // onError with code -1, so callers must treat -1 as unhandled. With a null callback
            // the call does nothing.
            @Override
            public void handleRequest(Map serverInfo, int reqType, JceCallback callback) {
                if (callback != null) {
                    callback.onError(new JceError(-1, "noImplemented", new RuntimeException()));
                }
            }
        };
        openFileHandler = new IOpenFileHandler() {
            // Returning false leaves filePathCallback unused, which is what the web chrome client
            // convention expects when no chooser is shown.
            @Override
            public boolean showFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                logNotImplemented("notImplemented onShowFileChooser");
                return false;
            }
        };
        downloadHandler = new IWebDownloadHandler() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                logNotImplemented(String.format("onDownloadStart, url = %s, userAgent = %s, contentDisposition = %s, mimeType = %s, contentLength = %s", s, s1, s2, s3, l));
            }
        };
        sdkEventHandler = new ISDKEventHandler() {
            @Override
            public void report(WebReportLoadTimeEntry entry) {
                logNotImplemented("web statistics report");
            }
        };
        stateViewCreator = new IWebStateViewCreator() {
            @Override
            public void inflateErrorView(ViewGroup frag) {
                logNotImplemented("createErrorView");
            }

            @Override
            public void inflateLoadingView(ViewGroup frag) {
                logNotImplemented("createLoadingView");
            }
        };
    }
}
