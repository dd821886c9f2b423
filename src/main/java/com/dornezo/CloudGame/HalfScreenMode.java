/*
 * A fixed set of split-screen modes built as constants; each constant stores itself in the static
 * array at its index.
 */
package com.dornezo.CloudGame;

// 分屏方式
public final class HalfScreenMode {
    public String name;
    public int value;
    /**
     * Declared before the constants, so it exists when their constructors store into it; it has
     * room for indices 0 and 1.
     */
    public static HalfScreenMode[] arrayOfHalfScreenMode = new HalfScreenMode[2];
    public static final HalfScreenMode defaultMode = new HalfScreenMode(0, 0, "DEFAULT");
    public static final HalfScreenMode leftMode = new HalfScreenMode(1, 1, "LEFT");

    public HalfScreenMode(int index, int value, String name) {
        this.name = name;
        this.value = value;
        arrayOfHalfScreenMode[index] = this;
    }

    public String toString() {
        return this.name;
    }
}
