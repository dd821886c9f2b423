/*
 * Bundles the navigation-bar contract with the title, page-load and history listeners, so one
 * activity can act as all three for a web fragment.
 */
package com.dornezo.hybrid.webview.activity;

import com.dornezo.hybrid.webview.listeners.ITitleListener;
import com.dornezo.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dornezo.hybrid.webview.listeners.IWebViewLoadListener;

public interface IWebCompatActivity extends IWebActivity, IWebViewLoadListener,
        ITitleListener, IUpdateHistoryListener {
}
