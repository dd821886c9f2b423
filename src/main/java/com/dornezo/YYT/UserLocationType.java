/*
 * Defines four fixed location-type constants, each pairing an int value with its printed name and
 * registering itself in a shared lookup array by index.
 */
package com.dornezo.YYT;

public final class UserLocationType {
    /**
     * Declared before the constants so the array exists when their constructors run; it has four
     * slots, so an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static UserLocationType[] values = new UserLocationType[4];

    public static final UserLocationType USER_LOC_NONE = new UserLocationType(0, 0, "USER_LOC_NONE");

    public static final UserLocationType USER_LOC_GPS = new UserLocationType(1, 1, "USER_LOC_GPS");

    public static final UserLocationType USER_LOC_CITY = new UserLocationType(2, 2, "USER_LOC_CITY");

    public static final UserLocationType USER_LOC_IP = new UserLocationType(3, 3, "USER_LOC_IP");

    public String str;
    public int value;

    /**
     * 构造
     *
     * @param index int
     * @param _value int
     * @param _str String
     */
    public UserLocationType(int index, int _value, String _str) {
        str = _str;
        value = _value;
        values[index] = this;
    }

    public String toString() {
        return str;
    }
}
