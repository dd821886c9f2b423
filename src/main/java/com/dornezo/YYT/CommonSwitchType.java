/*
 * Defines one switch type, privateScreen, whose code is 1 while its slot in values is 0; toString
 * returns its label.
 */
package com.dornezo.YYT;

public final class CommonSwitchType {
    public static CommonSwitchType[] values = new CommonSwitchType[1];
    public String label;
    public int code;

    public static final CommonSwitchType privateScreen = new CommonSwitchType(0,1,"SWITCH_TYPE_PRIVATE_SCREEN"); //隐私屏


    public String toString() { return label; }

    public CommonSwitchType(int index,int code, String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }
}
