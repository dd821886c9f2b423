/*
 * Message shape posted from page script and parsed from JSON. It holds the target module and
 * function, free-form params, and underscore-prefixed routing fields.
 */
package com.dornezo.hybrid.webview.jssdk;

import com.dornezo.hybrid.webview.proguard.NoProguard;

public class JsParamsModel implements NoProguard {

    public String module;
    public String func;
    /**
     * Kept as Object because its shape depends on the target function.
     */
    public Object params;

    /**
     * 消息类型，call,on,off
     */
    public String __msg_type;
    /**
     * Identifies the script callback for a call message; it is passed on to the module manager's
     * invoke.
     */
    public String __callback_id;
    /**
     * Identifies the subscription for on and off messages.
     */
    public String __event_id;

    @Override
    public String toString() {
        return "JsParamsModel{" +
                "module='" + module + '\'' +
                ", func='" + func + '\'' +
                ", params=" + params +
                ", __msg_type='" + __msg_type + '\'' +
                ", __callback_id='" + __callback_id + '\'' +
                ", __event_id='" + __event_id + '\'' +
                '}';
    }
}
