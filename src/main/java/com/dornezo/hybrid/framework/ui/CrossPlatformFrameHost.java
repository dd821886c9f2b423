/*
 * Lets a controller show an error view; close does nothing unless overridden.
 */
package com.dornezo.hybrid.framework.ui;

public interface CrossPlatformFrameHost {

    void showErrorView();

    default void close() {
    }

}
