/*
 * Contract for a presentation unit that holds a Bundle, takes a bridge callback and answers back
 * presses with a boolean.
 */
package com.torletra.sm.presentation;

import android.os.Bundle;

import com.torletra.sm.bridge.IPresentationBridgeCallback;

/**
 * 业务基类
 */
public interface IPresentation {
    Bundle getBundle();

    void setBundle(Bundle bundle);

    void setBridgeCallback(IPresentationBridgeCallback callback);

    boolean onBackPress();
}
