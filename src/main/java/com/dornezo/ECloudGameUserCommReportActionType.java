/*
 * Enum-like action type for the client report request. Each constant carries a wire value and a
 * name, and its constructor registers the constant in a shared array by index.
 */
package com.dornezo;

public final class ECloudGameUserCommReportActionType {
    /**
     * The array is sized for exactly one constant, so an index of 1 or more passed to the
     * constructor would throw ArrayIndexOutOfBoundsException.
     */
    public static ECloudGameUserCommReportActionType[] values = new ECloudGameUserCommReportActionType[1];
    // 上报协议（APP心跳）
    public static final ECloudGameUserCommReportActionType appHeartbeat = new ECloudGameUserCommReportActionType(0, 1, "ECGUSERCOMMACTION_APPHEARTBEAT");

    public String name;
    public int value;

    @Override
    public String toString() {
        return name;
    }

    public ECloudGameUserCommReportActionType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        // Registration runs while the static constants are being built. This only works because
        // values is declared first; if that declaration moved below appHeartbeat, the array would
        // still be null here.
        values[index] = this;
    }

}
