/*
 * Defines three fixed keyboard events, each with a code and a name, and stores every instance in
 * the static values array at the slot given by its index.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc.keyboard;

/**
 * Title: 手机键盘事件
 */

public final class KeyBoardEvent {

    /**
     * This must stay declared before the constants, because static initialisers run in order and
     * each constructor writes into this array.
     */
    public static KeyBoardEvent[] values = new KeyBoardEvent[3];
    /** 保持键盘状态事件 */
    public static final KeyBoardEvent KEEP = new KeyBoardEvent(0, 0, "KEYBOARD_KEEP");
    /** 隐藏键盘事件 */
    public static final KeyBoardEvent HIDE = new KeyBoardEvent(1, 1, "KEYBOARD_HIDE");
    /** 展开键盘事件 */
    public static final KeyBoardEvent SHOW = new KeyBoardEvent(2, 2, "KEYBOARD_SHOW");

    public String name;
    public int code;

    public KeyBoardEvent(int index, int code, String name) {
        this.name = name;
        this.code = code;
        values[index] = this;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
