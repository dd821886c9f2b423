package com.dornezo.hybrid.framework.ui.handler;

/**
 * IStateViewCallback declares no methods, so nothing is overridden.
 */
public final class StateViewCreator$1 implements StateViewCreator.IStateViewCallback {
}
