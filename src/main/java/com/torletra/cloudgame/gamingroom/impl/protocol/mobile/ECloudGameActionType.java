/*
 * Defines a fixed set of action-type constants in the enum-like pattern used across this package.
 * Each constant carries a wire code and a name, and its constructor registers it in valuesByIndex
 * at the slot given by its first argument. The slot and the code are separate numbers, so
 * valuesByIndex[i] finds a constant by position, but finding one by code needs a scan comparing
 * code fields. toString returns the name.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class ECloudGameActionType
{
    /**
     * There are 28 slots ('\034' is 28), so every index must be 0 to 27, or constructing the
     * constant throws ArrayIndexOutOfBoundsException.
     */
    public static ECloudGameActionType[] valuesByIndex = new ECloudGameActionType['\034'];

    /**
     * The array declaration must stay above these constants. Static initializers run in text
     * order, and a constant built before the array exists would throw NullPointerException when it
     * stores itself.
     */
    public static final ECloudGameActionType CLIENT_CONNECT = new ECloudGameActionType(0, 11, "ECGA_CLIENT_CONNECT");

    public static final ECloudGameActionType SERVER_CONNECT = new ECloudGameActionType(1, 12, "ECGA_SERVER_CONNECT");


    public static final ECloudGameActionType SERVER_HEARTBEAT = new ECloudGameActionType(2, 13, "ECGA_SERVER_HEARTBEAT");


    public static final ECloudGameActionType SERVER_ROUTER_INVOKE = new ECloudGameActionType(3, 14, "ECGA_SERVER_ROUTER_INVOKE");


    public static final ECloudGameActionType GAME_CONFIG = new ECloudGameActionType(4, 21, "ECGA_GAME_CONFIG");

    public static final ECloudGameActionType GAME_STATE = new ECloudGameActionType(5, 22, "ECGA_GAME_STATE");


    public static final ECloudGameActionType LIVE_PUSH_CONFIG = new ECloudGameActionType(6, 41, "ECGA_LIVE_PUSH_CONFIG");

    public static final ECloudGameActionType LIVE_PUSH_STATE = new ECloudGameActionType(7, 42, "ECGA_LIVE_PUSH_STATE");

    public static final ECloudGameActionType LIVE_UPDATE_PUSH_CONFIG = new ECloudGameActionType(8, 43, "ECGA_LIVE_UPDATE_PUSH_CONFIG");

    public static final ECloudGameActionType LIVE_UPDATE_PUSH_RSP = new ECloudGameActionType(9, 44, "ECGA_LIVE_UPDATE_PUSH_RSP");

    public static final ECloudGameActionType LIVE_PUSH_CONFIG_RSP = new ECloudGameActionType(10, 45, "ECGA_LIVE_PUSH_CONFIG_RSP");

    public static final ECloudGameActionType LIVE_FORCE_I_FRAME = new ECloudGameActionType(11, 46, "ECGA_LIVE_FORCE_I_FRAME");

    public static final ECloudGameActionType LIVE_FORCE_I_FRAME_RES = new ECloudGameActionType(12, 47, "ECGA_LIVE_FORCE_I_FRAME_RES");

    /**
     * Slots do not follow declaration order here: TOUCH_CONFIG takes slot 26 and TOUCH_EVENT slot
     * 27, while TOUCH_CONFIG_RSP takes 13. Slots 0 to 27 are each filled exactly once, and a new
     * constant reusing a slot silently replaces the earlier one.
     */
    public static final ECloudGameActionType TOUCH_CONFIG = new ECloudGameActionType(26, 51, "ECGA_TOUCH_CONFIG");

    public static final ECloudGameActionType TOUCH_EVENT = new ECloudGameActionType(27, 52, "ECGA_TOUCH_EVENT");

    public static final ECloudGameActionType TOUCH_CONFIG_RSP = new ECloudGameActionType(13, 53, "ECGA_TOUCH_CONFIG_RSP");

    public static final ECloudGameActionType TOUCH_KEY_EVENT = new ECloudGameActionType(14, 54, "ECGA_TOUCH_KEY_EVENT");

    public static final ECloudGameActionType TOUCH_KEY_EVENT_RSP = new ECloudGameActionType(15, 55, "ECGA_TOUCH_KEY_EVENT_RSP");

    public static final ECloudGameActionType REPORT_CONFIG = new ECloudGameActionType(16, 61, "ECGA_REPORT_CONFIG");

    public static final ECloudGameActionType REPORT_EVENT = new ECloudGameActionType(17, 62, "ECGA_REPORT_EVENT");

    /**
     * Codes in this group jump to four digits, for example 1006 for PROTOCOL_TSINFO at slot 18.
     * Only the slot is bounded by the array size.
     */
    public static final ECloudGameActionType PROTOCOL_TSINFO = new ECloudGameActionType(18, 1006, "ECGA_PROTOCOL_TSINFO");
    public static final ECloudGameActionType PROTOCOL_TSINFO_RES = new ECloudGameActionType(19, 1007, "ECGA_PROTOCOL_TSINFO_RES");
    public static final ECloudGameActionType PROTOCOL_TSINFOEX = new ECloudGameActionType(20, 1008, "ECGA_PROTOCOL_TSINFOEX");
    public static final ECloudGameActionType PROTOCOL_TSINFOEX_RES = new ECloudGameActionType(21, 1009, "ECGA_PROTOCOL_TSINFOEX_RES");

    public static final ECloudGameActionType PROTOCOL_RESTART_SPEED = new ECloudGameActionType(22, 1200, "ECGA_PROTOCOL_RESTART_SPEED");

    public static final ECloudGameActionType KEYBOARD_CONTROL = new ECloudGameActionType(23, 2000, "ECGA_KEYBOARD_CONTROL");
    public static final ECloudGameActionType KEYBOARD_IME_EVENT = new ECloudGameActionType(24, 2001, "ECGA_KEYBOARD_IME_EVENT");
    public static final ECloudGameActionType KEYBOARD_QUERY_IME_REQ = new ECloudGameActionType(25, 2002, "ECGA_KEYBOARD_QUERY_IME_REQ");


    /**
     * These fields are public and not final, so any caller can change a constant's name or code
     * after creation.
     */
    public String name = null;
    public int code = -1;

    /**
     * The constructor is public, so code outside this class can create more instances, and each
     * one overwrites valuesByIndex at its index.
     */
    public ECloudGameActionType(int _index, int _code, String _name) {
        this.name = _name;
        this.code = _code;
        valuesByIndex[_index] = this;
    }

    public String toString() {
        return this.name;
    }
}
