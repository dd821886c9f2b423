/*
 * Lets callers place a web fragment into a container through a FragmentManager.
 */
package com.dornezo.hybrid.webview.fragment;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;

public interface IHYWebFragment {
    /**
     * 基本操作
     */
    void show(FragmentManager fm, @IdRes int containerId);
}
