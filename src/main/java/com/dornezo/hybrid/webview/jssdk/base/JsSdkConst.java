package com.dornezo.hybrid.webview.jssdk.base;

/**
 * FileName: JsSdkConst.java <br>
 * Description: jssdk 常量类 <br>
 */

public interface JsSdkConst {
    /**
     * 回调消息的类型
     */
    interface MsgType {
        /**
         * 方法调用回调
         */
        String CALLBACK = "callback";
        /**
         * 原生事件触发
         */
        String EVENT = "event";
    }
}
