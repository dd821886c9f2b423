/*
 * Callback that receives a fragment's new visibility as a boolean.
 */
package com.dornezo.kkk.listframe;

public interface FragmentVisibilityListener {
    /**
     * fragment 可见状态变化回调
     */
    void onVisibilityChanged(boolean visible);
}
