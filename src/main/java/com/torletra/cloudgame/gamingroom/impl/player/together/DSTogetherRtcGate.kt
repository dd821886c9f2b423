/*
 * Keeps two volatile values for play-together RTC: whether dual-channel mode is forced, and the
 * uid of the remote publisher whose GPU frames are subscribed. shouldUseMultiChannel returns true
 * when either the forced flag is set or the together-gaming callback reports play in progress.
 * Turning the preference off also resets the publisher uid. Both uid setters skip the local user's
 * uid, so the stored uid is either 0 or a positive uid that differed from the local uid when it
 * was set.
 */
package com.torletra.cloudgame.gamingroom.impl.player.together

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator

/**
 * 一起玩游戏时的双频道模式开关与 GPU 画面发布者 uid。
 */
object DSTogetherRtcGate {
    private const val TAG = "DSTogetherRtcGate"

    @Volatile
    private var preferMultiChannel: Boolean = false

    @Volatile
    private var gpuPublisherUid: Long = 0L

    fun isPreferMultiChannel(): Boolean {
        return preferMultiChannel
    }

    fun getGpuPublisherUid(): Long {
        return gpuPublisherUid
    }

    fun setPreferMultiChannel(prefer: Boolean) {
        // An unchanged value returns before the log, so repeated calls write nothing.
        if (preferMultiChannel == prefer) return
        preferMultiChannel = prefer
        if (!prefer) {
            gpuPublisherUid = 0L
        }
        FigLogManager.info(TAG, "setPreferMultiChannel=$prefer")
    }

    /**
     * 说明在优先双频道
     * 判断依据
     * 1. 是否优先强制双频道模式
     * 2. 是否处于一起玩游戏的模式，回调判断
     */
    fun shouldUseMultiChannel(): Boolean {
        if (preferMultiChannel) {
            return true
        }

        // A null callback counts as not playing together, because null == true is false.
        val isPlayingTogetherGame = FigGamingRoomComponent.mTogetherGamingCallback?.isPlayingTogetherGame() == true
        return isPlayingTogetherGame
    }

    /**
     * 设置拉流订阅的 GPU 画面 uid；本地用户 uid 会被忽略，非正数时重置为 0。
     */
    fun setGpuPublisherUid(uid: Long) {
        if (uid <= 0L) {
            gpuPublisherUid = 0L
            FigLogManager.info(TAG, "setGpuPublisherUid reset to 0")
            return
        }
        val localUid = UserIdGenerator.getUid()
        // When the local uid is not yet known (0 or below), this check is skipped and the uid is
        // stored.
        if (localUid > 0L && uid == localUid) {
            FigLogManager.warn(TAG, "setGpuPublisherUid skip local user uid=$uid")
            return
        }
        if (gpuPublisherUid == uid) {
            return
        }
        gpuPublisherUid = uid
        FigLogManager.info(TAG, "setGpuPublisherUid=$uid")
    }

    fun syncSubscribeUidFromChannelUid(channelUid: Long) {
        // Unlike setGpuPublisherUid, a non-positive channelUid leaves the current uid unchanged
        // instead of resetting it to 0.
        if (channelUid <= 0L) {
            return
        }
        val localUid = UserIdGenerator.getUid()
        if (localUid > 0L && channelUid == localUid) {
            FigLogManager.info(TAG, "syncSubscribeUidFromChannelUid skip local user uid=$channelUid")
            return
        }
        if (gpuPublisherUid == channelUid) {
            return
        }
        gpuPublisherUid = channelUid
        FigLogManager.info(TAG, "syncSubscribeUidFromChannelUid=$channelUid")
    }

    /**
     * Resets the uid and logs even when it is already 0.
     */
    fun clearGpuPublisherUid() {
        gpuPublisherUid = 0L
        FigLogManager.info(TAG, "clearGpuPublisherUid")
    }
}
