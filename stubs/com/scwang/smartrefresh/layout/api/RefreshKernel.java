package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, not served here): only the members the app calls.
 * Handed to a header or footer when it is attached; the app's headers call nothing on it.
 */
public interface RefreshKernel {
}
