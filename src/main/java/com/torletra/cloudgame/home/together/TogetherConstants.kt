/*
 * Holds the fixed codes shared by the together-room screens: member roles, ready states, room
 * phases, launch reasons, entry sources, event type numbers, error codes, active-view names,
 * numeric limits and the chat notice texts. Each is a compile-time constant, so its value is
 * inlined wherever it is used.
 */
package com.torletra.cloudgame.home.together

object TogetherConstants {

    const val ROLE_OWNER = 0
    const val ROLE_GUEST = 1

    const val READY_NOT = 0
    const val READY_YES = 1

    const val ROOM_PHASE_WAITING = 0

    const val ROOM_PHASE_IN_GAME = 1

    const val LAUNCH_REASON_GAME_STARTED = "game_started"

    const val LAUNCH_REASON_OWNER_LAUNCH = "owner_launch"

    const val LAUNCH_REASON_TIMER_STOP = "timer_stop"

    const val ENTRY_SOURCE_NORMAL = "normal"

    const val ENTRY_SOURCE_TOGETHER = "together_room"

    const val CLIENT_TYPE = "android"

    /**
     * Event numbers fall into three bands: 1 on its own, 10 to 17 for roster, ready, phase and
     * launch changes, and 100 to 102 for chat and media.
     */
    const val EVENT_STOP_OTHER_END = 1
    const val EVENT_ROSTER_CHANGED = 10
    const val EVENT_MEMBER_JOINED = 11
    const val EVENT_MEMBER_LEFT = 12
    const val EVENT_CONTROL_OWNER_CHANGED = 13
    const val EVENT_MEMBER_READY_CHANGED = 14
    const val EVENT_ROOM_PHASE_CHANGED = 15
    const val EVENT_LAUNCH_COUNTDOWN = 16
    const val EVENT_LAUNCH_TIMER_STOP = 17
    const val EVENT_CHAT_TEXT = 100
    const val EVENT_CHAT_IMAGE = 101
    const val EVENT_MEDIA_SIGNAL = 102

    const val ERRCODE_ROOM_ALREADY_STARTED = 2
    const val ERRCODE_LAUNCH_NOT_HOST = 3
    const val ERRCODE_IN_OTHER_ROOM = 11

    /**
     * ACTIVE_VIEW_ROOM has the same string as ENTRY_SOURCE_TOGETHER, so a bare value cannot show
     * which of the two groups it came from.
     */
    const val ACTIVE_VIEW_ROOM = "together_room"
    const val ACTIVE_VIEW_GAME = "game"

    const val MEMBER_LAUNCH_COUNTDOWN_EXTRA_SEC = 2

    const val MAX_CHAT_MESSAGES = 100

    const val CIVIL_CHAT_TIP =
        "请文明用语，不要辱骂他人或发送违规内容，违者必究。可添加一起玩交流QQ群：100000000，进群找玩伴、一起交流。"

    const val CIVIL_CHAT_TIP_INGAME =
        "请文明用语，不要辱骂他人或发送违规内容，违者必究！"
}
