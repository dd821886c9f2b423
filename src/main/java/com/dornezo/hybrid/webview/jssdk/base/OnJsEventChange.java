package com.dornezo.hybrid.webview.jssdk.base;

/**
 *@Description 接口回调事件
 */

public interface OnJsEventChange {
    /**
     * 事件回调
     * @param eventId eventId
     * @param target eventId 携带的参数
     */
    void onEventChanged(String eventId, Object target);
}
