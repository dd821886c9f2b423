package com.dornezo.hybrid.webview.download;

import androidx.annotation.Keep;

/**
 * Called by the hosting web view when a page starts a download; contentDisposition is passed
 * through as received and may be null.
 */
@Keep
public interface IWebDownloadHandler {
    /**
     * web端触发下载的时候被调用
     *
     * @param url                下载地址
     * @param userAgent          用户代理
     * @param contentDisposition
     * @param mimetype           下载文件类型
     * @param contentLength      下载大小
     */
    void onDownloadStart(String url, String userAgent,
                         String contentDisposition, String mimetype,
                         long contentLength);
}
