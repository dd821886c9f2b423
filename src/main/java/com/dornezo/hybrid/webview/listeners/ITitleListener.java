/*
 * Callback interface that receives a page title as a string.
 */
package com.dornezo.hybrid.webview.listeners;

public interface ITitleListener {
    void onReceivedTitle(String title);
}
