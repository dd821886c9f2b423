package com.duowan.ark.ui;

/**
 * Told when a parent fragment becomes visible (true) or hidden (false) to the user.
 */
public interface FragmentVisibilityListener {
    void onVisibilityChanged(boolean visibleToUser);
}
