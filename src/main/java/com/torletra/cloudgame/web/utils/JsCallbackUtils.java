/*
 * Forwards a result to a JavaScript callback, doing nothing for a null callback; errors always
 * carry code -1.
 */
package com.torletra.cloudgame.web.utils;

import com.dornezo.hybrid.webview.jssdk.JsCallback;

public class JsCallbackUtils {

    public static void callError(JsCallback cb, Object message) {
        if (cb != null) {
            cb.onError(-1, message);
        }
    }

    public static void callSuccess(JsCallback cb, Object message) {
        if (cb != null) {
            cb.onSuccess(message);
        }
    }
}
