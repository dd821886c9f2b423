/*
 * Connects the in-game screen to the together-lobby feature as one process-wide object.
 * Game-start, exit, room-open and recovery calls go to TogetherGamingBridge. The object itself
 * holds at most one chat overlay and one player overlay. Each attach call first checks
 * isTogetherSession. Outside a session it detaches instead of attaching, and attaching again to
 * the same container does nothing. The session check needs bridge flags and TogetherRoomManager
 * room state to agree.
 */
package com.torletra.cloudgame.home.together

import android.app.Activity
import android.view.ViewGroup
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.gamingroom.api.IFigTogetherGamingCallback
import com.torletra.proto.DSCloudgameClientProto

/**
 * 组队大厅游戏态回调 — 游戏内聊天浮层、成员列表、退出等（委托 [TogetherGamingBridge]）。
 */
internal object TogetherGamingCallback : IFigTogetherGamingCallback {

    /**
     * The field is replaced or cleared only by attachInGameOverlay and detachInGameOverlay; null
     * means no player overlay is attached.
     */
    private var inGameOverlay: TogetherInGameOverlay? = null
    private var inGameChatOverlay: TogetherInGameChatOverlay? = null

    override fun onTogetherGameStarting() = TogetherGamingBridge.onTogetherGameStarting()

    override fun onNormalGameStarting() = TogetherGamingBridge.onNormalGameStarting()

    /**
     * With no chat overlay attached, the visibility change is dropped, not kept for a later
     * attach.
     */
    override fun onInGameChatVisibilityChanged(visible: Boolean) {
        inGameChatOverlay?.setChatVisible(visible)
    }

    override fun attachInGameChatOverlay(chatContainer: ViewGroup, toggleContainer: ViewGroup) {
        // If the session ended while an overlay was up, this removes it so it does not go stale.
        if (!shouldShowPlayerListEntry()) {
            detachInGameChatOverlay()
            return
        }
        // Only the chat container is compared, so passing a different toggle container alone does
        // not rebuild the overlay.
        if (inGameChatOverlay?.isAttachedTo(chatContainer) == true) {
            return
        }
        // The old overlay is detached before the new one is built, so two chat overlays are never
        // attached at once.
        detachInGameChatOverlay()
        inGameChatOverlay = TogetherInGameChatOverlay(chatContainer, toggleContainer).also { it.attach() }
    }

    override fun detachInGameChatOverlay() {
        inGameChatOverlay?.detach()
        inGameChatOverlay = null
    }

    override fun attachInGameOverlay(playerContainer: ViewGroup, bannerContainer: ViewGroup) {
        if (!shouldShowPlayerListEntry()) {
            detachInGameOverlay()
            return
        }
        // Only the player container is compared here; a new banner container alone does not
        // rebuild the overlay.
        if (inGameOverlay?.isAttachedTo(playerContainer) == true) {
            return
        }
        detachInGameOverlay()
        inGameOverlay = TogetherInGameOverlay(playerContainer, bannerContainer).also { it.attach() }
    }

    override fun detachInGameOverlay() {
        inGameOverlay?.detach()
        inGameOverlay = null
    }

    override fun collapseInGamePlayerPanel() {
        inGameOverlay?.collapsePanel()
    }

    override fun exitTogetherHostGame() = TogetherGamingBridge.exitGameAsHost()

    override fun exitTogetherMemberGame(leaveTeam: Boolean) =
        TogetherGamingBridge.exitGameAsMember(leaveTeam)

    override fun showPlayerList(activity: Activity) {
        // When there is no overlay, or expandPanel returns false, the player list opens as a
        // dialog instead.
        if (inGameOverlay?.expandPanel() == true) {
            return
        }
        TogetherPlayerListDialog.show(activity)
    }

    override fun shouldShowPlayerListEntry(): Boolean = isTogetherSession()

    override fun isTogetherSession(): Boolean {
        // All four checks must pass, and the first false one returns early.
        if (!TogetherGamingBridge.isPlayingTogetherGame()) return false
        if (!TogetherGamingBridge.isTogetherEntry()) return false
        if (!TogetherRoomManager.isInTogetherRoom()) return false
        return TogetherGamingBridge.isCurrentGameTogetherRoom()
    }

    override fun shouldUseMultiChannelRtc(): Boolean {
        if (!isTogetherSession()) return false
        val room: TogetherRoom? = TogetherRoomManager.currentRoom
        // The value is true in a session if sessionGaming is set or the room phase is 1; a null
        // room with sessionGaming false gives false.
        return TogetherRoomManager.sessionGaming ||
            room?.room_phase == 1
    }

    override fun shouldRecoverInGamingAsTogether(res: DSCloudgameClientProto.QueryUserGameStatusRes): Boolean =
        TogetherGamingBridge.shouldRecoverInGamingFromQuery(res)

    /**
     * This overload ignores its arguments and returns false; only the proto overload asks the
     * bridge.
     */
    override fun shouldRecoverInGamingAsTogether(queryRoomId: String?, queryGameId: Long): Boolean = false

    override fun shouldExitAsTogetherMember(): Boolean {
        // The host gets false here, so only non-host members take the member exit path.
        return isTogetherSession() && TogetherGamingBridge.isTogetherNonHost()
    }

    override fun openTogetherRoomFromGame(activity: Activity) =
        TogetherGamingBridge.openTogetherRoomFromGame(activity)

    override fun isPlayingTogetherGame(): Boolean = TogetherGamingBridge.isPlayingTogetherGame()
}
