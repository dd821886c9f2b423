/*
 * Builds the display values for the multiplayer room list and room page from room summaries,
 * activity cards and full room objects. These cover capacity, occupancy text, host and member
 * labels, seat order, avatar lists, and join and password checks. The overloads get capacity from
 * TogetherRoomManager. Member counts pass through displayMemberCount, which prefers a non-empty
 * member list over the reported count. The object keeps no state; card avatars read
 * TogetherRoomManager.currentRoom when the card belongs to that room.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherActivityCard
import com.torletra.applibrary.http.entity.together.TogetherMember
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.applibrary.http.entity.together.TogetherRoomSummary
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator

/** 多人房间列表/房间页展示用的容量与在线人数。 */
object TogetherRoomDisplayHelper {

    fun maxMembers(summary: TogetherRoomSummary): Int =
        TogetherRoomManager.maxMembersForGame(summary.game_id, summary.max_members)

    fun maxMembers(card: TogetherActivityCard): Int =
        TogetherRoomManager.maxMembersForGame(card.game_id, card.max_members)

    /**
     * A summary counts as locked if either flag is set.
     */
    fun isPasswordRequired(summary: TogetherRoomSummary): Boolean =
        summary.password_required || summary.has_password

    fun isPasswordRequired(card: TogetherActivityCard): Boolean =
        card.password_required

    /**
     * The owner is never prompted for their own room's password.
     */
    fun shouldPromptPassword(hasPassword: Boolean, ownerUid: Long): Boolean =
        hasPassword && !isOwnRoom(ownerUid)

    fun shouldPromptPassword(summary: TogetherRoomSummary): Boolean =
        shouldPromptPassword(isPasswordRequired(summary), summary.owner_uid)

    /**
     * A non-positive owner uid never matches, so an unset uid of 0 cannot make a room look like
     * the user's own.
     */
    fun isOwnRoom(ownerUid: Long): Boolean =
        ownerUid > 0L && ownerUid == UserIdGenerator.uid

    fun roomMaxMembers(room: TogetherRoom): Int =
        TogetherRoomManager.maxMembersForRoom(room)

    /**
     * Nickname is trimmed; null, empty or whitespace-only falls back to "未知".
     */
    fun hostNickname(nickname: String?): String =
        nickname?.trim().takeUnless { it.isNullOrBlank() } ?: "未知"

    /**
     * The uid is appended in full-width parentheses only when positive, e.g. uid 1234 with
     * nickname " abc " gives "abc（1234）".
     */
    fun hostName(uid: Long, nickname: String?): String {
        val name = hostNickname(nickname)
        return if (uid > 0L) "$name（$uid）" else name
    }

    /**
     * When the owner has entries for several client types, the nickname of the one on the active
     * client wins. Otherwise any owner entry is used, then any role-0 member. The uid shown is
     * always room.owner_uid.
     */
    fun hostName(room: TogetherRoom): String {
        val pcMember = room.members?.firstOrNull {
            it.uid == room.owner_uid && it.client_type == room.active_client_type
        }
        if (pcMember != null) return hostName(room.owner_uid, pcMember.nickname)
        val owner = room.members?.find { it.uid == room.owner_uid }
            ?: room.members?.find { it.role == 0 }
        return hostName(room.owner_uid, owner?.nickname)
    }

    fun occupancyCurrent(room: TogetherRoom): Int =
        displayMemberCount(room.member_count, room.members.orEmpty().size)

    /**
     * A non-positive capacity shows as "?".
     */
    fun occupancyShort(room: TogetherRoom): String {
        val now = occupancyCurrent(room)
        val max = roomMaxMembers(room)
        return if (max > 0) "$now/$max" else "$now/?"
    }

    fun memberStatusText(member: TogetherMember, roomInGame: Boolean): String = when {
        roomInGame -> "游戏中"
        member.ready_state == 1 -> "已准备"
        else -> "未准备"
    }

    /**
     * Role 0 marks the owner even when the uid differs.
     */
    fun isOwner(member: TogetherMember, ownerUid: Long): Boolean =
        member.role == 0 || (ownerUid > 0L && member.uid == ownerUid)

    fun memberDisplayName(
        member: TogetherMember,
        ownerUid: Long
    ): String {
        val name = member.nickname?.trim().takeUnless { it.isNullOrBlank() } ?: "未知"
        return if (isOwner(member, ownerUid)) "$name · 房主" else name
    }

    /**
     * Gives the 1-based position in displaySeatMembers order, or 0 if absent; a member in the
     * third slot gets 3.
     */
    fun displaySeatNumber(room: TogetherRoom, uid: Long): Int =
        displaySeatMembers(room).indexOfFirst { it?.uid == uid }
            .takeIf { it >= 0 }?.plus(1) ?: 0

    fun displaySeatMembers(room: TogetherRoom): List<TogetherMember?> {
        val members = room.members.orEmpty()
        // Slot count is the capacity but never below the member count or 1; capacity 2 with 3
        // members gives 3 slots.
        val max = roomMaxMembers(room).coerceAtLeast(members.size.coerceAtLeast(1))
        // Owner comes first, then assigned gamepad slots ascending with unassigned (0 or less)
        // last, then uid and client type as tiebreakers.
        val sorted = members.sortedWith(
            compareBy(
                { if (it.uid == room.owner_uid || it.role == 0) 0 else 1 },
                { if (it.gamepad_slot > 0) it.gamepad_slot else Int.MAX_VALUE },
                { it.uid },
                { it.client_type.orEmpty() }
            )
        )
        // Indices past the member list are null, meaning empty seats.
        return List(max) { index -> sorted.getOrNull(index) }
    }

    fun occupancyText(room: TogetherRoom): String =
        occupancyText(room.member_count, roomMaxMembers(room), room.members?.size ?: 0)

    fun occupancyText(summary: TogetherRoomSummary): String =
        occupancyText(summary.member_count, maxMembers(summary), summary.members?.size ?: 0)

    fun occupancyText(card: TogetherActivityCard): String =
        occupancyText(card.member_count, maxMembers(card), card.members?.size ?: 0)

    fun discoverAvatars(summary: TogetherRoomSummary): List<String?> =
        memberAvatars(
            summary.members,
            summary.member_count,
            maxMembers(summary),
            summary.ownerAvatarValue()
        )

    /**
     * Uses the live member list of the current room only when the card's room_id is non-blank,
     * matches and has members.
     */
    fun discoverAvatars(card: TogetherActivityCard): List<String?> {
        val roomMembers = TogetherRoomManager.currentRoom
            ?.takeIf { !card.room_id.isNullOrBlank() && it.room_id == card.room_id }
            ?.members
            ?.takeIf { it.isNotEmpty() }
        return memberAvatars(
            roomMembers ?: card.members,
            card.member_count,
            maxMembers(card),
            card.ownerAvatarValue()
        )
    }

    /**
     * A full room is never joinable; otherwise only an explicit false flag blocks joining.
     */
    fun isJoinable(summary: TogetherRoomSummary): Boolean {
        val max = maxMembers(summary)
        val current = displayMemberCount(summary.member_count, summary.members?.size ?: 0)
        if (max > 0 && current >= max) {
            return false
        }
        return summary.joinable != false
    }

    fun isJoinable(card: TogetherActivityCard): Boolean {
        val max = maxMembers(card)
        // Cards check only member_count, not their member list.
        if (max > 0 && displayMemberCount(card.member_count) >= max) {
            return false
        }
        return card.joinable
    }

    private fun memberAvatars(
        members: List<TogetherMember>?,
        memberCount: Int,
        maxMembers: Int,
        ownerAvatar: String?
    ): List<String?> {
        // 未配置上限时最多显示 4 个头像
        val limit = maxMembers.takeIf { it > 0 } ?: 4
        val list = members.orEmpty()
        // A real member list wins and is cut to the limit.
        if (list.isNotEmpty()) {
            return list.map { it.avatarValue() }.take(limit)
        }
        // Without members, placeholders are built with the owner avatar first, e.g. count 3 and
        // limit 4 give [owner, null, null].
        val count = displayMemberCount(memberCount).coerceAtMost(limit)
        if (count <= 0) return emptyList()
        return List(count) { index -> if (index == 0) ownerAvatar else null }
    }

    /**
     * e.g. (5, 2) gives 2 and (-1, 0) gives 0.
     */
    fun displayMemberCount(count: Int, membersSize: Int = 0): Int =
        when {
            membersSize > 0 -> membersSize
            else -> count.coerceAtLeast(0)
        }

    fun occupancyText(count: Int, max: Int, membersSize: Int = 0): String {
        val current = displayMemberCount(count, membersSize)
        // e.g. (3, 4) gives "3/4 人", (2, 0) gives "2/? 人" and (0, 0) gives "人数未知".
        return if (max > 0) "$current/$max 人" else if (current > 0) "$current/? 人" else "人数未知"
    }
}
