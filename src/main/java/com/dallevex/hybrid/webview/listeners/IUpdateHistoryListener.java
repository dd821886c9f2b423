package com.dallevex.hybrid.webview.listeners;

/**
 * 当素材页面有history更新（见{@link android.webkit.WebViewClient#doUpdateVisitedHistory(WebView, String, boolean)}）时，会通过{@link IUpdateHistoryListener#doUpdateVisitedHistory(String, boolean)}
 * 回调到webview所加载的页面
 */
public interface IUpdateHistoryListener {

    /**
     * @param url         url
     * @param isReloading same as {@link android.webkit.WebViewClient#doUpdateVisitedHistory(WebView, String, boolean)}'s isReload param
     */
    void doUpdateVisitedHistory(String url, boolean isReloading);

}
