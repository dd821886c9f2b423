/*
 * Defines two fixed event kinds, each a code plus a label that toString returns; every constructor
 * call stores the instance in values at its index, so values[1] is badVideo.
 */
package com.dornezo.YYT;

public final class CommonEventType {
    public static CommonEventType[] values = new CommonEventType[2];
    public String label;
    public int code;

    public static final CommonEventType openUrl = new CommonEventType(0, 0 , "CommonEvent_OpenUrl");  // 点击链接
    public static final CommonEventType badVideo = new CommonEventType(1, 1 , "CommonEvent_BadVideo"); // 画质差

    public String toString() { return label; }

    public CommonEventType(int index, int code, String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }
}
