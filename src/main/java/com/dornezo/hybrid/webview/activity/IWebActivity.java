/*
 * Contract for a host screen that can switch its navigation bar between translucent and opaque.
 */
package com.dornezo.hybrid.webview.activity;

public interface IWebActivity {
    /**
     * 设置导航栏是否透明
     *
     * @param isTranslucent 透明为true，不透明为false
     */
    void setNavigationBarTranslucent(boolean isTranslucent);
}
