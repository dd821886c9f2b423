/*
 * Defines six mouse inputs: the left, right and middle buttons, wheel up, wheel down, and a
 * combined middle-and-wheel kind. Each code equals its slot in values, so values[code] returns the
 * constant for codes 0 to 5, and toString returns the label.
 */
package com.dornezo.YYT;

public final class ECGClientControlMouseType {
    public static ECGClientControlMouseType[] values = new ECGClientControlMouseType[6];
    public String label;
    public int code;

    public static final ECGClientControlMouseType leftButton = new ECGClientControlMouseType(0, 0, "ECG_CC_MOUSE_TYPE_LEFT");
    public static final ECGClientControlMouseType rightButton = new ECGClientControlMouseType(1, 1, "ECG_CC_MOUSE_TYPE_RIGHT");
    public static final ECGClientControlMouseType middleButton = new ECGClientControlMouseType(2, 2, "ECG_CC_MOUSE_TYPE_MIDDLE");
    public static final ECGClientControlMouseType wheelUp = new ECGClientControlMouseType(3, 3, "ECG_CC_MOUSE_TYPE_WHEEL_UP");
    public static final ECGClientControlMouseType wheelDown = new ECGClientControlMouseType(4, 4, "ECG_CC_MOUSE_TYPE_WHEEL_DOWN");
    public static final ECGClientControlMouseType middleAndWheel = new ECGClientControlMouseType(5, 5,  "ECG_CC_MOUSE_TYPE_MIDDLE_AND_WHEEL");

    public String toString() { return label; }

    /**
     * Index must be 0 to 5; a repeated index overwrites that slot.
     */
    public ECGClientControlMouseType(int index, int code,String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }
}
