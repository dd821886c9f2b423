/*
 * Single callback fired when video playback starts in the page.
 */
package com.dallevex.hybrid.webview.listeners;

public interface IWebViewVideoListener {

    /**
     * 播放video回调
     */
    void onVideoPlay();
}
