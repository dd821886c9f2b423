/*
 * Callback contract that receives a download request for a given URL.
 */
package com.duowan.kkk.download;

public interface IGameCenterDownload {
    void onDownloadRequest(String url);
}
