/*
 * Pairs a script-side callback id with a flag that marks whether the callback is persistent.
 */
package com.dornezo.hybrid.webview.jssdk;

public class JsCallbackWrap {
    public JsCallbackWrap(String callbackId, boolean persistent) {
        this.persistent = persistent;
        this.callbackId = callbackId;
    }

    public boolean persistent;
    public String callbackId;

}
