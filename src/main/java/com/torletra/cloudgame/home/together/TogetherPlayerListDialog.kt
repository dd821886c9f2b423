/*
 * Lists the current together room's members in a dialog and, for the host, turns a tap on another
 * member into a kick confirmation. show reads the room from TogetherRoomManager and builds one
 * label per member with formatMember. It keeps the members list so that a tapped index maps back
 * to its member. confirmKick then asks for confirmation through TogetherConfirmDialog and calls
 * kickMember, and the result toast is shown on the UI thread.
 */
package com.torletra.cloudgame.home.together

import android.app.Activity
import android.app.AlertDialog
import com.torletra.applibrary.http.entity.together.TogetherMember
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator

/**
 * 玩家列表 + 房主踢人
 */
object TogetherPlayerListDialog {

    fun show(activity: Activity) {
        // With no room, no dialog appears; a null member list counts as empty and shows a toast
        // instead.
        val room = TogetherRoomManager.currentRoom ?: return
        val members = room.members.orEmpty()
        if (members.isEmpty()) {
            ToastUtil.showShort("暂无玩家")
            return
        }
        // items and members share indices, so the click's which selects members[which] directly.
        val items = members.map { member -> formatMember(member) }
        // isHost and myUid are read once when the dialog opens and are not checked again on click.
        val isHost = TogetherRoomManager.isHost()
        val myUid = UserIdGenerator.uid
        // The title strips the " 人" suffix from the occupancy text so that only the count sits
        // inside the brackets.
        AlertDialog.Builder(activity)
            .setTitle("玩家列表 (${TogetherRoomDisplayHelper.occupancyText(
                room
            ).removeSuffix(
                " 人"
            )})")
            .setItems(items.toTypedArray()) { _, which ->
                val member = members[which]
                // Taps by non-hosts, or on one's own row, do nothing, so the host cannot kick
                // themself.
                if (!isHost || member.uid == myUid) {
                    return@setItems
                }
                confirmKick(activity, member)
            }
            .setNegativeButton("关闭", null)
            .show()
    }

    private fun formatMember(member: TogetherMember): String {
        // Role 0 is shown as host and any other value as member; ready_state 1 appends the ready
        // marker.
        val role = if (member.role == 0) "房主" else "队员"
        val ready = if (member.ready_state == 1) "·已准备" else ""
        // A null or blank nickname falls back to the uid, e.g. uid 123 with nickname " " and role
        // 1 gives "123 (队员)".
        val name = member.nickname?.takeIf { it.isNotBlank() } ?: member.uid.toString()
        return "$name ($role$ready)"
    }

    fun confirmKick(activity: Activity, member: TogetherMember) {
        val name = member.nickname?.takeIf { it.isNotBlank() } ?: member.uid.toString()
        // A missing client_type is sent as "android", and the kick result is posted through
        // runOnUiThread so the toast shows on the UI thread.
        TogetherConfirmDialog.show(
            activity,
            title = "踢出玩家",
            message = "确定将「$name」移出房间？被踢后 10 分钟内无法再加入。",
            cancelText = "取消",
            confirmText = "踢出",
            onConfirm = {
                TogetherRoomManager.kickMember(
                    targetUid = member.uid,
                    targetClientType = member.client_type ?: "android"
                ) { success, error ->
                    activity.runOnUiThread {
                        if (success) {
                            ToastUtil.showShort("已踢出")
                        } else {
                            // A null error message falls back to a generic failure text.
                            ToastUtil.showShort(error ?: "操作失败")
                        }
                    }
                }
            }
        )
    }
}
