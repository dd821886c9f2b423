/*
 * Callback interface with a single no-argument method for a video-play event.
 */
package com.dornezo.hybrid.webview.listeners;

public interface IWebViewVideoListener {
    void onVideoPlay();
}
