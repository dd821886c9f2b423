package com.dallevex.hybrid.webview.listeners;

/**
 * 当素材页面有title加载（见{@link android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView, String)}）时，会通过{@link ITitleListener#onReceivedTitle(String)}
 * 回调到webview所加载的页面
 */
public interface ITitleListener {

    /**
     * @param title 页面的title
     */
    void onReceivedTitle(String title);
}
