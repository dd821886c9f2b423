package com.dornezo.hybrid.webview.alert;

/**
 * 弹窗拦截，提供接口证实
 */
public interface IWebAlertBuilder {
}
