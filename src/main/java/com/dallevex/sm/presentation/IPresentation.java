package com.dallevex.sm.presentation;

import android.os.Bundle;

import com.dallevex.sm.bridge.IPresentationBridgeCallback;

/**
 * 通用的 Presentation 的回调接口
 */
public interface IPresentation {

    /**
     * 注册 IPresentationBridgeCallback
     */
    void registerCallback(IPresentationBridgeCallback callBack);

    /**
     * 更新 Bundle
     */
    void updateBundle(Bundle bundle);

    /**
     * 获取 Bundle
     * @return Bundle
     */
    Bundle getBundle();

    /**
     * Return true to consume the back press. False lets HPresentation run the default Dialog
     * handling.
     */
    boolean onBackPress();
}
