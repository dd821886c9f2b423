/*
 * A final, memberless implementation of StateViewCreator.IStateViewCallback that adds no behaviour
 * of its own.
 */
package com.dornezo.hybrid.framework.ui.handler;

public final class EmptyStateViewCallback implements StateViewCreator.IStateViewCallback {
}
