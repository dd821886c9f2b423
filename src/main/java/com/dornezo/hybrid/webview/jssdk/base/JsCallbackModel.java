/*
 * Message the manager serializes into the page: CALLBACK with __callback_id, or EVENT with
 * __event_id.
 */
package com.dornezo.hybrid.webview.jssdk.base;

import com.dornezo.hybrid.webview.proguard.NoProguard;

/**
 * 回调数据模型
 */
public class JsCallbackModel implements NoProguard {
    public String __msg_type;
    public Object __params;
    public String __callback_id;
    public String __event_id;
}
