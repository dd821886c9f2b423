/*
 * Declares what the in-game screen asks of a together-play session: session checks, exit paths,
 * recovery decisions, overlay attach and detach, and player-list actions. Most members default to
 * false or do nothing, so an implementation must supply only isTogetherSession,
 * shouldShowPlayerListEntry, showPlayerList and openTogetherRoomFromGame.
 */
package com.torletra.cloudgame.gamingroom.api

import android.app.Activity
import android.view.ViewGroup

import com.torletra.proto.DSCloudgameClientProto

/**
 * 开黑房游戏内能力
 */
interface IFigTogetherGamingCallback {

    fun isTogetherSession(): Boolean

    fun isPlayingTogetherGame(): Boolean = false

    fun shouldExitAsTogetherMember(): Boolean = false

    fun exitTogetherHostGame() {}

    fun exitTogetherMemberGame(leaveTeam: Boolean) {}

    /** 进入普通游戏前调用 */
    fun onNormalGameStarting() {}

    /** 开黑模式启动游戏前调用 */
    fun onTogetherGameStarting() {}

    /** 是否展示游戏内玩家列表入口 */
    fun shouldShowPlayerListEntry(): Boolean

    fun shouldUseMultiChannelRtc(): Boolean = false

    fun shouldRecoverInGamingAsTogether(queryRoomId: String?, queryGameId: Long): Boolean = false

    /**
     * Forwards the response's roomId, and its gameId widened to Long, to the two-argument
     * overload, so overriding that overload also changes this one.
     */
    fun shouldRecoverInGamingAsTogether(res: DSCloudgameClientProto.QueryUserGameStatusRes): Boolean =
        shouldRecoverInGamingAsTogether(res.roomId, res.gameId.toLong())

    fun attachInGameOverlay(playerContainer: ViewGroup, bannerContainer: ViewGroup) {}

    fun detachInGameOverlay() {}

    fun attachInGameChatOverlay(chatContainer: ViewGroup, toggleContainer: ViewGroup) {}

    fun detachInGameChatOverlay() {}

    fun onInGameChatVisibilityChanged(visible: Boolean) {}

    fun showPlayerList(activity: Activity)

    fun collapseInGamePlayerPanel() {}

    fun openTogetherRoomFromGame(activity: Activity)
}
