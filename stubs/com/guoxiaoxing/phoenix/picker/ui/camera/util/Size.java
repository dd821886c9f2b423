package com.guoxiaoxing.phoenix.picker.ui.camera.util;

/**
 * Stand-in for the Phoenix camera's size (not served): a width and height, printed as WxH.
 */
public class Size {
    public int width;
    public int height;

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
