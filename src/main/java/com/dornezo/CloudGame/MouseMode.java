/*
 * A fixed set of mouse modes, trackpad or mouse; each constant stores itself in the static array
 * at its index.
 */
package com.dornezo.CloudGame;

// 鼠标/模式
public final class MouseMode {
    public String name;
    public int value;
    /**
     * Must be declared before the constants that fill it; it holds two slots.
     */
    public static MouseMode[] arrayOfMouseMode = new MouseMode[2];
    public static final MouseMode trackpadMode = new MouseMode(0, 0, "TRACKPAD");
    public static final MouseMode mouseMode = new MouseMode(1, 1, "MOUSE");

    public MouseMode(int index, int value, String name) {
        this.name = name;
        this.value = value;
        arrayOfMouseMode[index] = this;
    }

    public String toString() {
        return this.name;
    }
}
