/*
 * Defines three press actions, reset, lock and movable, each coded by its slot in values, so
 * values[2] is movable; toString returns the label.
 */
package com.dornezo.YYT;

public final class ECGClientControlPressedAction {
    public static ECGClientControlPressedAction[] values = new ECGClientControlPressedAction[3];
    public String label;
    public int code;

    public static final ECGClientControlPressedAction reset = new ECGClientControlPressedAction(0, 0, "ECG_CC_PRESS_ACTON_RESET");
    public static final ECGClientControlPressedAction lock = new ECGClientControlPressedAction(1, 1, "ECG_CC_PRESS_ACTON_LOCK");
    public static final ECGClientControlPressedAction movable = new ECGClientControlPressedAction(2, 2, "ECG_CC_PRESS_ACTON_MOVABLE");

    public String toString() { return label; }

    /**
     * Stores this at index; an index of 3 or more throws.
     */
    public ECGClientControlPressedAction(int index, int code, String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }
}
