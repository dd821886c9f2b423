/*
 * Callbacks for a web view's page-load lifecycle, from page start through progress and finish to
 * load errors.
 */
package com.dornezo.hybrid.webview.listeners;

import android.graphics.Bitmap;

public interface IWebViewLoadListener {
    void onDomContentLoaded(final String url);

    void onPageStarted(String url, Bitmap mFavicon);

    void onPageFinished(String url);

    void onProgressChanged(int newProgress);

    void onReceivedError(int errorCode, final String message,
                         final String url);
}
