/*
 * Reply payload that pairs the error code with the data when a module-style call answers
 * JavaScript.
 */
package com.dornezo.hybrid.webview.jssdk.base;

import com.dornezo.hybrid.webview.proguard.NoProguard;

/**
 * 回调的data结构体
 */
public class JsCallbackData implements NoProguard {
    public int errorCode;
    public Object data;

    public JsCallbackData(int errorCode, Object data) {
        this.errorCode = errorCode;
        this.data = data;
    }
}
