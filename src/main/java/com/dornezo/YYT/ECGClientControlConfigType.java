/*
 * Defines four control config modes: none, keyboard and mouse, gamepad, and a fourth named cp.
 * Each has a code equal to its index in values, so values[code] yields the matching constant.
 */
package com.dornezo.YYT;

public final class ECGClientControlConfigType {
    public static ECGClientControlConfigType[] values = new ECGClientControlConfigType[4];
    public String label;
    public int code;

    public static final ECGClientControlConfigType none = new ECGClientControlConfigType(0, 0 , "ECG_CC_CONFIG_TYPE_NONE"); // 无, 未知的控制模式
    public static final ECGClientControlConfigType keyboardAndMouse = new ECGClientControlConfigType(1, 1, "ECG_CC_CONFIG_TYPE_KEYBOARD_AND_MOUSE"); // 键鼠模式
    public static final ECGClientControlConfigType gamepad = new ECGClientControlConfigType(2, 2, "ECG_CC_CONFIG_TYPE_GAMEPAD"); // 手柄模式
    public static final ECGClientControlConfigType cp = new ECGClientControlConfigType(3, 3, "ECG_CC_CONFIG_TYPE_CP");

    public String toString() { return label; }

    /**
     * An index outside 0 to 3 throws; an index already in use replaces that slot's constant.
     */
    public ECGClientControlConfigType(int index, int code,String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }
}
