/*
 * Interprets a QueryUserGameStatusRes in two ways. The together_play entry of gameSettingsMap
 * decides whether the room is a play-together room, and errcode, gameId and status decide whether
 * the user is in a room or actively gaming. isTogetherPlayRoom builds on readTogetherPlayRaw and
 * logs every decision, and resolveTogetherPlayForInGaming only delegates to it.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.DSCloudgameClientProto.EUserGameStatus
import com.torletra.proto.DSCloudgameClientProto.QueryUserGameStatusRes

object QueryUserGameStatusExtra {

    const val LOG_TAG = "QueryGameStatus"

    const val KEY_TOGETHER_PLAY = "together_play"

    /**
     * gameSettingsMap 中的 together_play 值（去除首尾空白，为空时返回 null）。
     */
    fun readTogetherPlayRaw(res: QueryUserGameStatusRes): String? {
        val extra = res.gameSettingsMap
        // A blank or whitespace-only value becomes null, so "  " counts as missing, while " 1 "
        // trims to "1".
        return extra[KEY_TOGETHER_PLAY]?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * together_play 缺失时按 0 处理；值为 "1" 时为一起玩房间。
     */
    fun isTogetherPlayRoom(res: QueryUserGameStatusRes): Boolean {
        val raw = readTogetherPlayRaw(res)
        if (raw == null) {
            FigLogManager.info(
                LOG_TAG,
                "queryExtra together_play missing treat as 0 roomId=${res.roomId} gameSettings=${res.gameSettingsMap}"
            )
            return false
        }
        // Only the exact string "1" gives true; values like "true" or "2" give false.
        val isTogether = raw == "1"
        FigLogManager.info(
            LOG_TAG,
            "queryExtra together_play=$raw isTogether=$isTogether roomId=${res.roomId}"
        )
        return isTogether
    }

    fun resolveTogetherPlayForInGaming(res: QueryUserGameStatusRes): Boolean = isTogetherPlayRoom(res)

    /**
     * Requires errcode 0 and a nonzero gameId. Unlike isInGaming, it also counts queuing and held
     * games.
     */
    fun isUserInRoom(res: QueryUserGameStatusRes): Boolean {
        val status = res.status
        return res.errcode == 0 && res.gameId != 0 &&
                (status == EUserGameStatus.InGaming ||
                        status == EUserGameStatus.InQueuing ||
                        status == EUserGameStatus.HaveHoldGame)
    }

    fun isInGaming(res: QueryUserGameStatusRes): Boolean {
        return res.errcode == 0 &&
                res.gameId != 0 &&
                res.status == EUserGameStatus.InGaming
    }
}
