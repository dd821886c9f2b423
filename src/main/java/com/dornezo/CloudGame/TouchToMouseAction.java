/*
 * A fixed set of mappings from in-game touch events to mouse buttons (none, left, right); each
 * constant registers itself in the static array at its index.
 */
package com.dornezo.CloudGame;

// 玩游戏时事件到鼠标事件映射
public final class TouchToMouseAction {
    public String name;
    public int value;
    /**
     * Sized 3 for indices 0 to 2, and declared first so it exists before the constants'
     * constructors write into it.
     */
    public static TouchToMouseAction[] arrayOfTouchToMouseAction = new TouchToMouseAction[3];
    public static final TouchToMouseAction none = new TouchToMouseAction(0, 0, "NONE");
    public static final TouchToMouseAction left = new TouchToMouseAction(1, 1, "LEFT");
    public static final TouchToMouseAction right = new TouchToMouseAction(2, 2, "RIGHT");

    public TouchToMouseAction(int index, int value, String name) {
        this.name = name;
        this.value = value;
        arrayOfTouchToMouseAction[index] = this;
    }

    public String toString() {
        return this.name;
    }
}
