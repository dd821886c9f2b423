/*
 * Callback interface for visited-history updates, given the URL and whether the visit was a
 * reload.
 */
package com.dornezo.hybrid.webview.listeners;

public interface IUpdateHistoryListener {
    void doUpdateVisitedHistory(String url, boolean isReload);
}
