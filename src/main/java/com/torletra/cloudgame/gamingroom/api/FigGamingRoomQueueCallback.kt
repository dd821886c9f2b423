package com.torletra.cloudgame.gamingroom.api

/**
 * Gaming room排队状态回调接口
 */
interface FigGamingRoomQueueCallback {

    /**
     * 正在排队
     */
    fun inQueue(rank: Int, waitTime: Long)

    /**
     * 排队结束
     */
    fun outQueue()

    /**
     * 排队各时间点回调，计时排队使用
     *
     * @param remainTime 预计排队
     */
    fun queueTiming(remainTime: Long)

    /**
     * 看广告时长回调，计时广告使用
     *
     * @param remainAdvTime 看广告
     */
    fun adRemainTime(remainAdvTime: Long)
}
