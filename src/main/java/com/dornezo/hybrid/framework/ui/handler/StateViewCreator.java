/*
 * Exposes an empty callback interface and a shared default instance that can be reassigned.
 */
package com.dornezo.hybrid.framework.ui.handler;

public final class StateViewCreator {

    public interface IStateViewCallback {
    }

    public static IStateViewCallback defaultCallback = new IStateViewCallback() {
    };

}
