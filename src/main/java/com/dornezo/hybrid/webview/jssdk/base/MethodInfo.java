/*
 * Records one reflected @JsApi method with two flags that JsModuleHolder computes from its
 * parameter types; invokeMethod uses the flags to choose which of four argument lists to pass.
 */
package com.dornezo.hybrid.webview.jssdk.base;

import java.lang.reflect.Method;

/**
 * FileName: MethodInfo.java <br>
 * Description: 方法信息维护类 <br>
 */

public class MethodInfo {
    /**
     * 方法
     */
    public Method method;
    /**
     * 是否有实参
     */
    public boolean hasParams;
    /**
     * 是否有回调
     */
    public boolean hasCallback;

    public MethodInfo(Method method, boolean hasParams, boolean hasCallback) {
        this.method = method;
        this.hasParams = hasParams;
        this.hasCallback = hasCallback;
    }

    public Method getMethod() {
        return this.method;
    }

    public boolean hasCallback() {
        return hasCallback;
    }

    public boolean hasParams() {
        return hasParams;
    }
}
