/*
 * Defines a fixed table of 85 protocol message identifiers, each pairing a numeric code with its
 * constant name. Each constant's constructor places the new instance into the shared static
 * registry at its own index, so once class initialization finishes, registry[i] is the constant
 * declared with index i. The registry is ordered by index, not by code, so finding the entry for a
 * received code means scanning the array and comparing each code field. Codes rise with the index
 * but in separate blocks with gaps, so a code cannot be computed from its index by one offset.
 */
package com.dornezo.YYT;

public final class ProtocolIDEx {
    /**
     * Must be declared before the constants: static fields initialize in textual order, and each
     * constant's constructor writes into this array, which would still be null if it were declared
     * later. Its length 85 matches indexes 0 to 84. A constructor call with index 85 or above
     * throws ArrayIndexOutOfBoundsException, and one that reuses an index replaces the earlier
     * entry.
     */
    public static ProtocolIDEx[] registry = new ProtocolIDEx[85];
    /**
     * Indexes 0 to 21 map to codes 998 to 1019 with a constant offset of 998, so for example
     * registry[8] is PROTOCOL_TSINFO with code 8 + 998 = 1006.
     */
    public static final ProtocolIDEx PROTOCOL_COMMAND_HEART_RES = new ProtocolIDEx(0, 998, "PROTOCOL_COMMAND_HEART_RES");
    public static final ProtocolIDEx PROTOCOL_COMMAND_HEART = new ProtocolIDEx(1, 999, "PROTOCOL_COMMAND_HEART");
    public static final ProtocolIDEx PROTOCOL_COMMAND_CONTROL = new ProtocolIDEx(2, 1000, "PROTOCOL_COMMAND_CONTROL");
    public static final ProtocolIDEx PROTOCOL_COMMAND_REQUEST = new ProtocolIDEx(3, 1001, "PROTOCOL_COMMAND_REQUEST");
    public static final ProtocolIDEx PROTOCOL_COMMAND_REQUEST_RES = new ProtocolIDEx(4, 1002, "PROTOCOL_COMMAND_REQUEST_RES");
    public static final ProtocolIDEx PROTOCOL_ENCODE_PARAMS = new ProtocolIDEx(5, 1003, "PROTOCOL_ENCODE_PARAMS");
    public static final ProtocolIDEx PROTOCOL_ENCODE_PARAMS_RES = new ProtocolIDEx(6, 1004, "PROTOCOL_ENCODE_PARAMS_RES");
    public static final ProtocolIDEx PROTOCOL_NOTIFY_AVREADY = new ProtocolIDEx(7, 1005, "PROTOCOL_NOTIFY_AVREADY");
    public static final ProtocolIDEx PROTOCOL_TSINFO = new ProtocolIDEx(8, 1006, "PROTOCOL_TSINFO");
    public static final ProtocolIDEx PROTOCOL_TSINFO_RES = new ProtocolIDEx(9, 1007, "PROTOCOL_TSINFO_RES");
    public static final ProtocolIDEx PROTOCOL_TSINFOEX = new ProtocolIDEx(10, 1008, "PROTOCOL_TSINFOEX");
    public static final ProtocolIDEx PROTOCOL_TSINFOEX_RES = new ProtocolIDEx(11, 1009, "PROTOCOL_TSINFOEX_RES");
    public static final ProtocolIDEx PROTOCOL_GAME_EXIT = new ProtocolIDEx(12, 1010, "PROTOCOL_GAME_EXIT");
    public static final ProtocolIDEx PROTOCOL_GAMING_EVENT = new ProtocolIDEx(13, 1011, "PROTOCOL_GAMING_EVENT");
    public static final ProtocolIDEx PROTOCOL_GAME_RESTART = new ProtocolIDEx(14, 1012, "PROTOCOL_GAME_RESTART");
    public static final ProtocolIDEx PROTOCOL_GAME_RESTART_RES = new ProtocolIDEx(15, 1013, "PROTOCOL_GAME_RESTART_RES");
    public static final ProtocolIDEx PROTOCOL_SERVER_INFO = new ProtocolIDEx(16, 1014, "PROTOCOL_SERVER_INFO");
    public static final ProtocolIDEx PROTOCOL_SERVER_INFO_RES = new ProtocolIDEx(17, 1015, "PROTOCOL_SERVER_INFO_RES");
    public static final ProtocolIDEx PROTOCOL_HOST_ABNORMAL_EXIT = new ProtocolIDEx(18, 1016, "PROTOCOL_HOST_ABNORMAL_EXIT");
    public static final ProtocolIDEx PROTOCOL_CLOUD_EXIT_NOTIFY = new ProtocolIDEx(19, 1017, "PROTOCOL_CLOUD_EXIT_NOTIFY");
    public static final ProtocolIDEx PROTOCOL_HOST_KEEP_ALIVE = new ProtocolIDEx(20, 1018, "PROTOCOL_HOST_KEEP_ALIVE");
    public static final ProtocolIDEx PROTOCOL_HOST_KEEP_ALIVE_RES = new ProtocolIDEx(21, 1019, "PROTOCOL_HOST_KEEP_ALIVE_RES");
    /**
     * Codes jump from 1019 to 1030 here, so from index 22 the offset becomes 1008 (index 22 gives
     * 1030, index 32 gives 1040). Codes 1020 to 1029 have no constant.
     */
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_PLUGIN = new ProtocolIDEx(22, 1030, "PROTOCOL_GAMEPAD_PLUGIN");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_PLUGIN_RES = new ProtocolIDEx(23, 1031, "PROTOCOL_GAMEPAD_PLUGIN_RES");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_UNPLUG = new ProtocolIDEx(24, 1032, "PROTOCOL_GAMEPAD_UNPLUG");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_UNPLUG_RES = new ProtocolIDEx(25, 1033, "PROTOCOL_GAMEPAD_UNPLUG_RES");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_EVENT = new ProtocolIDEx(26, 1034, "PROTOCOL_GAMEPAD_EVENT");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_LEDNUMBER = new ProtocolIDEx(27, 1035, "PROTOCOL_GAMEPAD_LEDNUMBER");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_LEDNUMBER_RES = new ProtocolIDEx(28, 1036, "PROTOCOL_GAMEPAD_LEDNUMBER_RES");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_VIBRATION = new ProtocolIDEx(29, 1037, "PROTOCOL_GAMEPAD_VIBRATION");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_VIBRATION_RES = new ProtocolIDEx(30, 1038, "PROTOCOL_GAMEPAD_VIBRATION_RES");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_UNPLUG_EX = new ProtocolIDEx(31, 1039, "PROTOCOL_GAMEPAD_UNPLUG_EX");
    public static final ProtocolIDEx PROTOCOL_GAMEPAD_UNPLUG_EX_RES = new ProtocolIDEx(32, 1040, "PROTOCOL_GAMEPAD_UNPLUG_EX_RES");
    /**
     * The next block starts at 1100: indexes 33 to 39 carry codes 1100 to 1106, an offset of 1067.
     */
    public static final ProtocolIDEx PROTOCOL_MOUSE_EVENT_CONTROL_JCE = new ProtocolIDEx(33, 1100, "PROTOCOL_MOUSE_EVENT_CONTROL_JCE");
    public static final ProtocolIDEx PROTOCOL_KEYBOARD_EVENT_CONTROL_JCE = new ProtocolIDEx(34, 1101, "PROTOCOL_KEYBOARD_EVENT_CONTROL_JCE");
    public static final ProtocolIDEx PROTOCOL_TOUCH_EVENT_CONTROL_JCE = new ProtocolIDEx(35, 1102, "PROTOCOL_TOUCH_EVENT_CONTROL_JCE");
    public static final ProtocolIDEx PROTOCOL_CLIPBOARD_EVENT_CONTROL_JCE = new ProtocolIDEx(36, 1103, "PROTOCOL_CLIPBOARD_EVENT_CONTROL_JCE");
    public static final ProtocolIDEx PROTOCOL_TEXT_EVENT_CONTROL_JCE = new ProtocolIDEx(37, 1104, "PROTOCOL_TEXT_EVENT_CONTROL_JCE");
    public static final ProtocolIDEx PROTOCOL_KEYBOARD_EVENT_CONTROL_RES = new ProtocolIDEx(38, 1105, "PROTOCOL_KEYBOARD_EVENT_CONTROL_RES");
    public static final ProtocolIDEx PROTOCOL_TEXT_EVENT_CONTROL_RES = new ProtocolIDEx(39, 1106, "PROTOCOL_TEXT_EVENT_CONTROL_RES");
    /**
     * Codes 2000 and 2001 sit at indexes 40 and 41, followed by a gap up to 2009.
     */
    public static final ProtocolIDEx PROTOCOL_MOUSE_EVENT_CONTROL = new ProtocolIDEx(40, 2000, "PROTOCOL_MOUSE_EVENT_CONTROL");
    public static final ProtocolIDEx PROTOCOL_KEYBOARD_EVENT_CONTROL = new ProtocolIDEx(41, 2001, "PROTOCOL_KEYBOARD_EVENT_CONTROL");
    /**
     * From this index, 42, up to 84, every code lies between this constant's 2009 and the last
     * constant's 2399. Indexes 43 to 81 run without gaps from 2010 to 2048.
     */
    public static final ProtocolIDEx PROTOCOL_CLIENT_COMM_ENUM_BEGIN = new ProtocolIDEx(42, 2009, "PROTOCOL_CLIENT_COMM_ENUM_BEGIN");
    public static final ProtocolIDEx PROTOCOL_CLOUD_CURSOR_EVENT = new ProtocolIDEx(43, 2010, "PROTOCOL_CLOUD_CURSOR_EVENT");
    public static final ProtocolIDEx PROTOCOL_QUERY_CLOUD_CURSOR_REQ = new ProtocolIDEx(44, 2011, "PROTOCOL_QUERY_CLOUD_CURSOR_REQ");
    public static final ProtocolIDEx PROTOCOL_MOBILE_KEYBOARD_SHOW_CONTROL = new ProtocolIDEx(45, 2012, "PROTOCOL_MOBILE_KEYBOARD_SHOW_CONTROL");
    public static final ProtocolIDEx PROTOCOL_AUTO_GAME_LOGIN = new ProtocolIDEx(46, 2013, "PROTOCOL_AUTO_GAME_LOGIN");
    public static final ProtocolIDEx PROTOCOL_AUTO_GAME_LOGIN_RES = new ProtocolIDEx(47, 2014, "PROTOCOL_AUTO_GAME_LOGIN_RES");
    public static final ProtocolIDEx PROTOCOL_FORCE_I_FRAME = new ProtocolIDEx(48, 2015, "PROTOCOL_FORCE_I_FRAME");
    public static final ProtocolIDEx PROTOCOL_FORCE_I_FRAME_RES = new ProtocolIDEx(49, 2016, "PROTOCOL_FORCE_I_FRAME_RES");
    public static final ProtocolIDEx PROTOCOL_CLOUDGAME_COMMON_EVENT = new ProtocolIDEx(50, 2017, "PROTOCOL_CLOUDGAME_COMMON_EVENT");
    public static final ProtocolIDEx PROTOCOL_CHOOSE_ARCHIVE = new ProtocolIDEx(51, 2018, "PROTOCOL_CHOOSE_ARCHIVE");
    public static final ProtocolIDEx PROTOCOL_CHOOSE_ARCHIVE_RES = new ProtocolIDEx(52, 2019, "PROTOCOL_CHOOSE_ARCHIVE_RES");
    public static final ProtocolIDEx PROTOCOL_AM_STILL_HRER = new ProtocolIDEx(53, 2020, "PROTOCOL_AM_STILL_HRER");
    public static final ProtocolIDEx PROTOCOL_VOICE_STATE_QUERY = new ProtocolIDEx(54, 2021, "PROTOCOL_VOICE_STATE_QUERY");
    public static final ProtocolIDEx PROTOCOL_VOICE_STATE_QUERY_RES = new ProtocolIDEx(55, 2022, "PROTOCOL_VOICE_STATE_QUERY_RES");
    public static final ProtocolIDEx PROTOCOL_VOICE_STATE_CHANGED_NOTIFY = new ProtocolIDEx(56, 2023, "PROTOCOL_VOICE_STATE_CHANGED_NOTIFY");
    public static final ProtocolIDEx PROTOCOL_VOICE_PUSH_STATE_NOTIFY = new ProtocolIDEx(57, 2024, "PROTOCOL_VOICE_PUSH_STATE_NOTIFY");
    public static final ProtocolIDEx PROTOCOL_MANUAL_SAVE_ARCHIVE = new ProtocolIDEx(58, 2025, "PROTOCOL_MANUAL_SAVE_ARCHIVE");
    public static final ProtocolIDEx PROTOCOL_MANUAL_SAVE_ARCHIVE_RES = new ProtocolIDEx(59, 2026, "PROTOCOL_MANUAL_SAVE_ARCHIVE_RES");
    public static final ProtocolIDEx PROTOCOL_QUERY_ARCHIVE_STATUS = new ProtocolIDEx(60, 2027, "PROTOCOL_QUERY_ARCHIVE_STATUS");
    public static final ProtocolIDEx PROTOCOL_QUERY_ARCHIVE_STATUS_RES = new ProtocolIDEx(61, 2028, "PROTOCOL_QUERY_ARCHIVE_STATUS_RES");
    public static final ProtocolIDEx PROTOCOL_ARCHIVE_STATUS_NOTIFY = new ProtocolIDEx(62, 2029, "PROTOCOL_ARCHIVE_STATUS_NOTIFY");
    public static final ProtocolIDEx PROTOCOL_QUERY_INPUT_STATUS = new ProtocolIDEx(63, 2030, "PROTOCOL_QUERY_INPUT_STATUS");
    public static final ProtocolIDEx PROTOCOL_IME_KEY_EVENT = new ProtocolIDEx(64, 2031, "PROTOCOL_IME_KEY_EVENT");
    public static final ProtocolIDEx PROTOCOL_CLIENT_ON_FOCUS = new ProtocolIDEx(65, 2032, "PROTOCOL_CLIENT_ON_FOCUS");
    public static final ProtocolIDEx PROTOCOL_CLIENT_KILL_FOCUS = new ProtocolIDEx(66, 2033, "PROTOCOL_CLIENT_KILL_FOCUS");
    public static final ProtocolIDEx PROTOCOL_HOST_APPLICATION_QUERY = new ProtocolIDEx(67, 2034, "PROTOCOL_HOST_APPLICATION_QUERY");
    public static final ProtocolIDEx PROTOCOL_HOST_APPLICATION_QUERY_RES = new ProtocolIDEx(68, 2035, "PROTOCOL_HOST_APPLICATION_QUERY_RES");
    public static final ProtocolIDEx PROTOCOL_HOST_APPLICATION_LAUNCH = new ProtocolIDEx(69, 2036, "PROTOCOL_HOST_APPLICATION_LAUNCH");
    public static final ProtocolIDEx PROTOCOL_HOST_APPLICATION_LAUNCH_RES = new ProtocolIDEx(70, 2037, "PROTOCOL_HOST_APPLICATION_LAUNCH_RES");
    public static final ProtocolIDEx PROTOCOL_LAUNCH_MENU_GAME = new ProtocolIDEx(71, 2038, "PROTOCOL_LAUNCH_MENU_GAME");
    public static final ProtocolIDEx PROTOCOL_LAUNCH_MENU_GAME_RES = new ProtocolIDEx(72, 2039, "PROTOCOL_LAUNCH_MENU_GAME_RES");
    public static final ProtocolIDEx PROTOCOL_LAUNCH_MENU_GAME_QUERY = new ProtocolIDEx(73, 2040, "PROTOCOL_LAUNCH_MENU_GAME_QUERY");
    public static final ProtocolIDEx PROTOCOL_COMMON_SWITCH = new ProtocolIDEx(74, 2041, "PROTOCOL_COMMON_SWITCH");
    public static final ProtocolIDEx PROTOCOL_COMMON_SWITCH_RES = new ProtocolIDEx(75, 2042, "PROTOCOL_COMMON_SWITCH_RES");
    public static final ProtocolIDEx PROTOCOL_COMMON_SWITCH_QUERY = new ProtocolIDEx(76, 2043, "PROTOCOL_COMMON_SWITCH_QUERY");
    public static final ProtocolIDEx PROTOCOL_COMMON_SWITCH_QUERY_RES = new ProtocolIDEx(77, 2044, "PROTOCOL_COMMON_SWITCH_QUERY_RES");
    public static final ProtocolIDEx PROTOCOL_HOST_APPLICATION_ICON_QUERY = new ProtocolIDEx(78, 2045, "PROTOCOL_HOST_APPLICATION_ICON_QUERY");
    public static final ProtocolIDEx PROTOCOL_HOST_APPLICATION_ICON_QUERY_RES = new ProtocolIDEx(79, 2046, "PROTOCOL_HOST_APPLICATION_ICON_QUERY_RES");
    public static final ProtocolIDEx PROTOCOL_CLIPBOARD = new ProtocolIDEx(80, 2047, "PROTOCOL_CLIPBOARD");
    public static final ProtocolIDEx PROTOCOL_CLIPBOARD_RES = new ProtocolIDEx(81, 2048, "PROTOCOL_CLIPBOARD_RES");
    /**
     * Indexes 82 and 83 skip ahead to codes 2100 and 2101.
     */
    public static final ProtocolIDEx PROTOCOL_ADR_RAW_KEY_EVENT = new ProtocolIDEx(82, 2100, "PROTOCOL_ADR_RAW_KEY_EVENT");
    public static final ProtocolIDEx PROTOCOL_ADR_RAW_MOTION_EVENT = new ProtocolIDEx(83, 2101, "PROTOCOL_ADR_RAW_MOTION_EVENT");
    /**
     * The last slot, index 84, fills the registry's 85 entries, and its code 2399 is the largest
     * in the table.
     */
    public static final ProtocolIDEx PROTOCOL_CLIENT_COMM_ENUM_END = new ProtocolIDEx(84, 2399, "PROTOCOL_CLIENT_COMM_ENUM_END");
    /**
     * Holds the constant's name exactly as written in its declaration. toString returns it, so
     * logs show the constant name instead of the numeric code.
     */
    public String name;
    /**
     * Numeric identifier, distinct for every constant in the table and tied to the registry index
     * by no single formula.
     */
    public int code;

    /**
     * index only chooses the registry slot and is not stored, so only code and name remain
     * readable on the instance. The constructor runs once per constant during static
     * initialization, 85 times in all.
     */
    public ProtocolIDEx(int index, int code, String name) {
        this.name = name;
        this.code = code;
        // Publishes the instance before the constructor returns. name and code are assigned first,
        // so the stored entry is already complete.
        registry[index] = this;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
