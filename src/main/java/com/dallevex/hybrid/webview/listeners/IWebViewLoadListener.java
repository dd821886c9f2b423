/*
 * Receives WebView page-load events: progress, start with favicon, finish, errors with code and
 * failing URL, and DOM content loaded.
 */
package com.dallevex.hybrid.webview.listeners;

import android.graphics.Bitmap;

/**
 * load listener
 */
public interface IWebViewLoadListener {

    void onProgressChanged(int progress);

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onDomContentLoaded(String docUrl);
}
