/*
 * Defines three joystick modes, default, WASD keys and directions, with codes equal to their slots
 * in values, so values[code] gives the constant for codes 0 to 2.
 */
package com.dornezo.YYT;

public final class ECGClientControlJoystickType {
    public static ECGClientControlJoystickType[] values = new ECGClientControlJoystickType[3];
    public String label;
    public int code;

    public static final ECGClientControlJoystickType defaultMode = new ECGClientControlJoystickType(0, 0 , "ECG_CC_JOYSTICK_TYPE_DEFAULT"); // 无, 未知或默认的控制模式
    public static final ECGClientControlJoystickType wasd = new ECGClientControlJoystickType(1, 1, "ECG_CC_JOYSTICK_TYPE_WASD"); // 键鼠摇杆
    public static final ECGClientControlJoystickType directions = new ECGClientControlJoystickType(2, 2, "ECG_CC_JOYSTICK_TYPE_DIRECTIONS"); // 手柄摇杆

    public String toString() { return label; }

    /**
     * Fills values at index during class initialization; an index of 3 or higher throws.
     */
    public ECGClientControlJoystickType(int index, int code,String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }
}
