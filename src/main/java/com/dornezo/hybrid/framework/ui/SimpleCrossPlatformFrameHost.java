/*
 * Implements CrossPlatformFrameHost with close and showErrorView methods that do nothing.
 */
package com.dornezo.hybrid.framework.ui;

public class SimpleCrossPlatformFrameHost implements CrossPlatformFrameHost {
    @Override
    public void close() {

    }

    @Override
    public void showErrorView() {

    }
}
