/*
 * Defines 19 gamepad input kinds: both sticks and their presses, the d-pad as a whole, triggers
 * and bumpers, start and pause, four face buttons, and four single d-pad directions. Each
 * constant's code equals its index, and the constructor stores it in values at that index. So
 * values[code] returns the constant for any code from 0 to 18, and toString gives the label.
 */
package com.dornezo.YYT;

public final class ECGClientControlGamepadType {
    /**
     * The length must equal the number of constants; adding a constant without raising it makes
     * class initialization fail with an out-of-bounds index.
     */
    public static ECGClientControlGamepadType[] values = new ECGClientControlGamepadType[19];
    public String label;
    public int code;

    public static final ECGClientControlGamepadType leftStick = new ECGClientControlGamepadType(0, 0, "ECG_CC_GAMEPAD_TYPE_LSTICK");
    public static final ECGClientControlGamepadType rightStick = new ECGClientControlGamepadType(1, 1, "ECG_CC_GAMEPAD_TYPE_RSTICK");
    public static final ECGClientControlGamepadType leftStickPress = new ECGClientControlGamepadType(2, 2, "ECG_CC_GAMEPAD_TYPE_LSTICK_PRESS");
    public static final ECGClientControlGamepadType rightStickPress = new ECGClientControlGamepadType(3, 3, "ECG_CC_GAMEPAD_TYPE_RSTICK_PRESS");
    /**
     * Code 4 is a separate constant from the single-direction codes 15 to 18.
     */
    public static final ECGClientControlGamepadType dpad = new ECGClientControlGamepadType(4, 4, "ECG_CC_GAMEPAD_TYPE_DIRECTION");
    public static final ECGClientControlGamepadType leftTrigger = new ECGClientControlGamepadType(5, 5, "ECG_CC_GAMEPAD_TYPE_LT");
    public static final ECGClientControlGamepadType leftBumper = new ECGClientControlGamepadType(6, 6, "ECG_CC_GAMEPAD_TYPE_LB");
    public static final ECGClientControlGamepadType rightTrigger = new ECGClientControlGamepadType(7, 7, "ECG_CC_GAMEPAD_TYPE_RT");
    public static final ECGClientControlGamepadType rightBumper = new ECGClientControlGamepadType(8, 8, "ECG_CC_GAMEPAD_TYPE_RB");
    public static final ECGClientControlGamepadType start = new ECGClientControlGamepadType(9, 9, "ECG_CC_GAMEPAD_TYPE_START");
    public static final ECGClientControlGamepadType pause = new ECGClientControlGamepadType(10, 10,"ECG_CC_GAMEPAD_TYPE_PAUSE");
    public static final ECGClientControlGamepadType buttonA = new ECGClientControlGamepadType(11, 11,"ECG_CC_GAMEPAD_TYPE_A");
    public static final ECGClientControlGamepadType buttonB = new ECGClientControlGamepadType(12, 12, "ECG_CC_GAMEPAD_TYPE_B");
    public static final ECGClientControlGamepadType buttonX = new ECGClientControlGamepadType(13, 13,"ECG_CC_GAMEPAD_TYPE_X");
    public static final ECGClientControlGamepadType buttonY = new ECGClientControlGamepadType(14, 14, "ECG_CC_GAMEPAD_TYPE_Y");
    public static final ECGClientControlGamepadType directionLeft = new ECGClientControlGamepadType(15, 15,"ECG_CC_GAMEPAD_TYPE_DIRECTION_LEFT");
    public static final ECGClientControlGamepadType directionRight = new ECGClientControlGamepadType(16, 16, "ECG_CC_GAMEPAD_TYPE_DIRECTION_RIGHT");
    public static final ECGClientControlGamepadType directionUp = new ECGClientControlGamepadType(17, 17, "ECG_CC_GAMEPAD_TYPE_DIRECTION_UP");
    public static final ECGClientControlGamepadType directionDown = new ECGClientControlGamepadType(18, 18, "ECG_CC_GAMEPAD_TYPE_DIRECTION_DOWN");

    public String toString() { return label; }

    /**
     * Runs once per constant during class initialization, in declaration order, after values
     * exists. It is also public, so a later call with a used index replaces that slot.
     */
    public ECGClientControlGamepadType(int index, int code,String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }
}
