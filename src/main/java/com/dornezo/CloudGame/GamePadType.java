/*
 * An enum-style list of six gamepad kinds, each pairing a number with a display name that toString
 * returns.
 */
package com.dornezo.CloudGame;

public final class GamePadType {

    public static final int _software = 0;
    public static final int _bluetooth = 1;
    public static final int _win32 = 2;
    public static final int _web = 3;
    public static final int _mobileLine = 4;
    public static final int _other = 5;

    /**
     * Must be declared above the constants, since each constructor writes into it; index equals
     * value, so values[4] gives mobileLine for wire value 4.
     */
    public static GamePadType[] values = new GamePadType[6];

    public static final GamePadType software = new GamePadType(0, _software,"PAD_TYPE_SOFTWARE");
    public static final GamePadType bluetooth = new GamePadType(1, _bluetooth,"PAD_TYPE_BLUETOOTH");
    public static final GamePadType win32 = new GamePadType(2, _win32,"PAD_TYPE_WIN32");
    public static final GamePadType web = new GamePadType(3, _web,"PAD_TYPE_WEB");
    public static final GamePadType mobileLine = new GamePadType(4, _mobileLine,"PAD_TYPE_MOBILE_LINE");
    public static final GamePadType other = new GamePadType(5, _other,"PAD_TYPE_OTHER");

    public GamePadType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        // An index of 6 or more throws ArrayIndexOutOfBoundsException, and reusing an index
        // replaces the constant stored in that slot.
        values[index] = this;
    }

    public String toString() {
        return name;
    }

    public String name;
    public int value;
}
