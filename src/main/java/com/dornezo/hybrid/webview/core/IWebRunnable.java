/*
 * Marker type for start-up tasks; OAKWebSdk.runRunnables casts each set element to it.
 */
package com.dornezo.hybrid.webview.core;

public interface IWebRunnable extends Runnable {
}
