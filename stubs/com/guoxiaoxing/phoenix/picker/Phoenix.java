package com.guoxiaoxing.phoenix.picker;

import com.guoxiaoxing.phoenix.core.PhoenixOption;

/**
 * Stand-in for the media picker library's entry point (the library is not in the tree).
 */
public final class Phoenix {

    private Phoenix() {
    }

    public static PhoenixOption with() {
        return new PhoenixOption();
    }
}
