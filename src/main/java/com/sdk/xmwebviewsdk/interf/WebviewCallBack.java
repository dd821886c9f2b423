package com.sdk.xmwebviewsdk.interf;

/**
 * 网页回调：页面标题，以及页面经 JS 接口发来的 WebRTC 事件（JSON 字符串）。子类按需重写。
 */
public class WebviewCallBack {

    public void onWebrtcEvent(String jsondata) {
    }

    public void setTitle(String title) {
    }
}
